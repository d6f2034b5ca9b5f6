package unnamed;

import com.rennonix.ga.client.widget.base.pulltorefresh.RepeatedPullToRefreshListView;

/**
 * Posted after a size change: lays the list out again so the header height and the list container
 * set during the change take effect.
 */
public class HeightSyncRunnable implements Runnable {

    private final RepeatedPullToRefreshListView view;

    public HeightSyncRunnable(RepeatedPullToRefreshListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
