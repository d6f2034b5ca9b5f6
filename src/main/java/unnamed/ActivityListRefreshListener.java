package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.rennonix.ga.client.user.gamecircles.GameCircleActivityListFragment;

/**
 * Pull to refresh on the hot activities: reads the first page again.
 */
public class ActivityListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final GameCircleActivityListFragment fragment;

    public ActivityListRefreshListener(GameCircleActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        GameCircleActivityListFragment.setPage(fragment, 0);
        fragment.loadHotActivities();
    }
}
