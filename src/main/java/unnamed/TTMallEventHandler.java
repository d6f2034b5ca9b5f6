package unnamed;

import com.rennonix.ga.client.gamecircles.GameCirclesFragment;
import com.rennonix.ga.service.mutualbiz.ITTMallEvent;

/**
 * The TT mall entry changed: the older discovery page shows its new titles.
 */
public class TTMallEventHandler implements ITTMallEvent {

    private final GameCirclesFragment fragment;

    public TTMallEventHandler(GameCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTTMallChange() {
        GameCirclesFragment.refreshTTMall(fragment);
    }
}
