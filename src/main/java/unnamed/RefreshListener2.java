package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment;

/**
 * A pull at the end of the official message list loads older messages (when some remain), else
 * the pull just ends.
 */
public class RefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final SimpleOfficialMessageFragment fragment;

    public RefreshListener2(SimpleOfficialMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (SimpleOfficialMessageFragment.isLoadNeeded(fragment)) {
            SimpleOfficialMessageFragment.loadHistoryIfNeeded(fragment);
        } else {
            refreshView.onRefreshComplete();
        }
    }
}
