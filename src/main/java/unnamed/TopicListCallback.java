package unnamed;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicListFragment;
import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicOldListFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

import java.util.List;

/**
 * A page of topics came: a first page replaces the list, a further one is added under it; the
 * paging learns where the next page starts and the host's pull-to-refresh stops. A failure is
 * toasted.
 */
public class TopicListCallback extends ShareCallback {

    private GameCircleTopicListFragment fragment;
    private GameCircleTopicOldListFragment oldFragment;
    private final boolean loadMore;

    public TopicListCallback(Object owner, GameCircleTopicListFragment fragment, boolean loadMore) {
        super(owner);
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    /** For the old list: refresh true is a first page. */
    public TopicListCallback(Object owner, GameCircleTopicOldListFragment fragment, boolean refresh) {
        super(owner);
        this.oldFragment = fragment;
        this.loadMore = !refresh;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (oldFragment != null) {
            onOldListResult(code, message, data);
            return;
        }
        TopicAdapter adapter = fragment.adapter;
        LoadMoreHelper helper = adapter.loadMoreHelper;
        if (code == 0) {
            List<CircleTopicInfo> page = (List<CircleTopicInfo>) data[0];
            int start = loadMore ? adapter.getTopicCount() : 0;
            if (loadMore) {
                adapter.addTopics(page);
            } else {
                adapter.setTopics(page);
            }
            if (helper != null) {
                helper.onLoaded(start, page.size(), (Integer) data[1]);
            }
        } else {
            if (helper != null) {
                helper.onLoadFailed(message);
            }
            ToastUtil.showToast(fragment.getActivity(), message);
        }
        if (fragment.emptyView != null) {
            fragment.emptyView.showEmpty();
        }
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof RefreshCallback) {
            ((RefreshCallback) parent).onRefreshFinished();
        }
    }

    /** The old list: the spinner stops; a page is shown, the end of the list ends paging, a failure asks to retry. */
    @SuppressWarnings("unchecked")
    private void onOldListResult(int code, String message, Object... data) {
        oldFragment.pullRefreshListView.onRefreshComplete();
        GameCircleTopicOldListFragment.resetLoadState(oldFragment);
        if (code == 0) {
            List<CircleTopicInfo> page = (List<CircleTopicInfo>) data[0];
            if (!loadMore) {
                oldFragment.adapter.topics.clear();
            }
            oldFragment.adapter.topics.addAll(page);
            oldFragment.adapter.notifyDataSetChanged();
            TopicListAdapter.markLoaded(oldFragment.adapter);
            if (oldFragment.adapter.topics.size() >= (Integer) data[1]) {
                GameCircleTopicOldListFragment.showLoadedState(oldFragment);
            }
        } else {
            GameCircleTopicOldListFragment.showRetryFooter(oldFragment);
            ToastUtil.showToast(oldFragment.getActivity(), message);
        }
    }
}
