/*
 * On a pull-to-refresh, starts four reloads on the recommend fragment in turn: the tab lists, the
 * announcement count, the banners, and the game cards, whose answer goes to GameCardListCallback.
 */
package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import android.support.v4.widget.SwipeRefreshLayout;

/** A pull on the list reads the rank lists, announcements, banners and cards again. */
public class RecommendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final GameRecommendFragment fragment;

    public RecommendRefreshListener(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadGameTabList();
        fragment.requestAnnSize();
        fragment.refreshBannerList();
        // The card request reads the adapter's cardOffset and cardRequestType at the moment of the
        // pull.
        ServiceLocator.getGameService().requestGameCardGetList(new GameCardListCallback(fragment, fragment), 0,
                fragment.adapter.cardOffset, fragment.adapter.cardRequestType, fragment.gameSdkRequest);
    }
}
