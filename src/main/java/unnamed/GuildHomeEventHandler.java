package unnamed;

import com.rennonix.ga.client.guild.GuildHomeFragmentV2;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user came into a (new) guild: the older guild home reads the guild's details and redraws.
 */
public class GuildHomeEventHandler implements IGuildEvent.GuildJoinEvent {

    private final GuildHomeFragmentV2 fragment;

    public GuildHomeEventHandler(GuildHomeFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildJoin(long guildId) {
        fragment.homeController.checkGuildInfo();
        fragment.homeController.refreshGuildInfo();
        fragment.homeController.bannerView.refresh();
    }
}
