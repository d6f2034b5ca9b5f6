package unnamed;

import com.rennonix.ga.client.guild.GuildHomeFragmentV2;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's counts changed: the older guild home's header shows its members again.
 */
public class GuildNumbersListener implements IGuildEvent.MyGuildNumbersChangeEvent {

    private final GuildHomeFragmentV2 fragment;

    public GuildNumbersListener(GuildHomeFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildNumbersChange() {
        fragment.homeController.refreshGuildInfo();
    }
}
