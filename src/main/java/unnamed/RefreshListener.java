package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennonix.ga.client.gamecircles.TopGameFragment;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;

/**
 * A pull to refresh: the ranked games load again, or the circle detail's current tab refreshes.
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>, SwipeRefreshLayout.OnRefreshListener {

    private TopGameFragment topGameFragment;
    private GameCircleDetailFragment detailFragment;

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
        if (detailFragment != null) {
            detailFragment.refreshCurrentTab();
        }
    }
}
