package unnamed;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user's role in the guild changed: the card shows or hides its admin entry.
 */
public class GuildRoleListener2 implements IGuildEvent.MyGuildRoleChangeEvent {

    private final GuildInfoOverviewFragment fragment;

    public GuildRoleListener2(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildRoleChange(int role) {
        GuildInfoOverviewFragment.refreshAdminVisibility(fragment);
    }
}
