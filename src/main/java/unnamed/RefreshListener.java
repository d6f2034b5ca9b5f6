/*
 * One listener type serves both the pull-to-refresh library and SwipeRefreshLayout. Each
 * constructor sets one fragment field and leaves the other two null, and each callback acts on
 * whichever field is set.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennonix.ga.client.gamecircles.TopGameFragment;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;

/**
 * A pull to refresh: the ranked games load again, the circle detail's current tab refreshes, or the
 * room search's home reads its recommended rooms from the first page.
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only the field set by the chosen constructor is non-null.
     */
    private TopGameFragment topGameFragment;
    private GameCircleDetailFragment detailFragment;

    private UserChannelSearchHomeFragment homeFragment;

    public RefreshListener(UserChannelSearchHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public RefreshListener(TopGameFragment fragment) {
        this.topGameFragment = fragment;
    }

    public RefreshListener(GameCircleDetailFragment fragment) {
        this.detailFragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (topGameFragment != null) {
            TopGameFragment.refreshGames(topGameFragment);
        }
    }

    @Override
    public void onRefresh() {
        // This is the SwipeRefreshLayout path. The detail fragment is checked first, and a
        // listener made for the top-games fragment does nothing here.
        if (detailFragment != null) {
            detailFragment.refreshCurrentTab();
        } else if (homeFragment != null) {
            UserChannelSearchHomeFragment.refreshRecommend(homeFragment);
        }
    }
}
