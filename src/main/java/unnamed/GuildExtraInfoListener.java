package unnamed;

import com.rennonix.ga.client.guild.GuildHomeFragmentV2;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's extra info changed: the older guild home shows its manifesto banner again.
 */
public class GuildExtraInfoListener implements IGuildEvent.MyGuildExtraInfoChangeEvent {

    private final GuildHomeFragmentV2 fragment;

    public GuildExtraInfoListener(GuildHomeFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildExtraInfoChange() {
        fragment.homeController.bannerView.refresh();
    }
}
