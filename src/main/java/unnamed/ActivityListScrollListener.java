package unnamed;

import android.support.v7.widget.RecyclerView;

import com.rennonix.ga.client.user.gamecircles.GameCircleActivityListFragment;

/**
 * Scrolling the hot activities to their last row reads the next page (while the last page read
 * said there are more, and no page is being read: the refresh spinner shows while one is).
 */
public class ActivityListScrollListener extends RecyclerView.OnScrollListener {

    private final GameCircleActivityListFragment fragment;

    public ActivityListScrollListener(GameCircleActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = fragment.layoutManager.findLastVisibleItemPosition();
        int count = GameCircleActivityListFragment.getAdapter(fragment).getItemCount();
        ActivityListAdapter adapter = GameCircleActivityListFragment.getAdapter(fragment);
        if (dy > 0 && last >= count - 1 && adapter.hasMore
                && !GameCircleActivityListFragment.getRefreshLayout(fragment).isRefreshing()) {
            GameCircleActivityListFragment.getRefreshLayout(fragment).setRefreshing(true);
            ServiceLocator.getGameCircleService().requestHotActivityList(GameCircleActivityListFragment.getPage(fragment) + 1,
                    new HotActivityListCallback(fragment, fragment));
        }
    }
}
