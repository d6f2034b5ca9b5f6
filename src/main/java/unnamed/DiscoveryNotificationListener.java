package unnamed;

import com.rennonix.ga.client.user.gamecircles.GameCircleFragment;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;

/**
 * Redraws the circle home's message entry when the discovery red points change.
 */
public class DiscoveryNotificationListener implements IDiscoveryNotificationEvent {

    private final GameCircleFragment fragment;

    public DiscoveryNotificationListener(GameCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateReadPoint() {
        GameCircleFragment.triggerNotifyRefresh(fragment);
    }
}
