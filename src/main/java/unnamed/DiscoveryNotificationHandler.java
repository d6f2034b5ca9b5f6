/*
 * Serves two pages. Each constructor sets one fragment field and leaves the other null, and
 * updateReadPoint picks the page by whether circlesFragment is set.
 */
package unnamed;

import com.rennonix.ga.client.gamecircles.GameCirclesFragment;
import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;

/**
 * The discovery red points changed: the recommend tab redraws; the older discovery page redraws
 * its circle news and new-game slot.
 */
public class DiscoveryNotificationHandler implements IDiscoveryNotificationEvent {

    private final GameRecommendFragment fragment;
    private GameCirclesFragment circlesFragment;

    public DiscoveryNotificationHandler(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public DiscoveryNotificationHandler(GameCirclesFragment fragment) {
        this.fragment = null;
        this.circlesFragment = fragment;
    }

    @Override
    public void updateReadPoint() {
        // A circles page refreshes its notify status and then its new-game entry. It returns
        // before the recommend path, because fragment is null in that case.
        if (circlesFragment != null) {
            GameCirclesFragment.refreshNotifyStatus(circlesFragment);
            GameCirclesFragment.refreshNewGame(circlesFragment);
            return;
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
