package unnamed;

import com.rennonix.ga.service.mutualbiz.IRaidRichesEvent;
import com.rennonix.ga.client.user.info.MySelfFragment;

/**
 * The raid-riches list changed: the me page rebuilds its entries.
 */
public class RaidRichesListener implements IRaidRichesEvent {

    private final MySelfFragment fragment;

    public RaidRichesListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRaidRichesChange() {
        MySelfFragment.refreshRaidRiches(fragment);
    }
}
