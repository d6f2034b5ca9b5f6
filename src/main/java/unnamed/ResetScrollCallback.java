package unnamed;

import com.rennonix.ga.client.widget.base.pulltorefresh.RepeatedPullToRefreshListView;

/**
 * After the list has scrolled back to rest, the header leaves its pull look (onRefreshFinished).
 */
public class ResetScrollCallback implements ScrollCallback {

    private final RepeatedPullToRefreshListView view;

    public ResetScrollCallback(RepeatedPullToRefreshListView view) {
        this.view = view;
    }

    @Override
    public void onScrollFinished() {
        RepeatedPullToRefreshListView.getHeader(view).onRefreshFinished();
    }
}
