package unnamed;

import com.rennonix.ga.service.mutualbiz.ITTMallEvent;
import com.rennonix.ga.client.user.info.MySelfFragment;

/**
 * The TT mall entry changed: the me page shows its new title.
 */
public class TTMallListener implements ITTMallEvent {

    private final MySelfFragment fragment;

    public TTMallListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTTMallChange() {
        MySelfFragment.refreshTTMall(fragment);
    }
}
