package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;

/** The discovery red points changed: the recommend tab redraws. */
public class DiscoveryNotificationHandler implements IDiscoveryNotificationEvent {

    private final GameRecommendFragment fragment;

    public DiscoveryNotificationHandler(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateReadPoint() {
        fragment.adapter.notifyDataSetChanged();
    }
}
