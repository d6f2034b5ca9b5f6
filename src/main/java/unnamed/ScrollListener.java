package unnamed;

import android.widget.AbsListView;

import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment;

/** Scrolling the topic messages to their end loads the next (older) page while there is one. */
public class ScrollListener implements AbsListView.OnScrollListener {

    private final GameCircleTopicMessageFragment fragment;

    public ScrollListener(GameCircleTopicMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            GameCircleTopicMessageFragment.markScrolling(fragment);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        MessageList last = GameCircleTopicMessageFragment.getMessageList(fragment);
        if (!GameCircleTopicMessageFragment.isScrolling(fragment) || fragment.isLoading || last == null || !last.hasMore
                || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        fragment.isLoading = true;
        GameCircleTopicMessageFragment.requestMessages(fragment, last.getMinMsgId(), GameCircleTopicMessageFragment.getPageSize());
    }
}
