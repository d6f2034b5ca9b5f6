package unnamed;

import com.rennonix.ga.client.guild.GuildHomeFragmentV2;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user's role in the guild changed: the older guild home shows the room the user is in again.
 */
public class GuildRoleListener implements IGuildEvent.MyGuildRoleChangeEvent {

    private final GuildHomeFragmentV2 fragment;

    public GuildRoleListener(GuildHomeFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildRoleChange(int role) {
        fragment.homeController.channelController.refresh();
    }
}
