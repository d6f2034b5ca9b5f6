package unnamed;

import com.rennonix.ga.client.guild.GuildHomeFragmentV2;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's unseen news changed: the older guild home shows or hides its marker.
 */
public class GuildUpdateListener implements IGuildEvent.GuildUpdateEvent {

    private final GuildHomeFragmentV2 fragment;

    public GuildUpdateListener(GuildHomeFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildUpdate() {
        fragment.homeController.refreshGuildInfo();
    }
}
