package unnamed;

import com.rennonix.ga.client.guild.GuildHomeFragmentV2;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * Someone checked in: the older guild home's header shows the guild again.
 */
public class GuildCheckinListener implements IGuildEvent.GuildCheckinEvent {

    private final GuildHomeFragmentV2 fragment;

    public GuildCheckinListener(GuildHomeFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildCheckin(long guildId) {
        fragment.homeController.refreshGuildInfo();
    }
}
