/*
 * One listener serves three fragments, and the constructor used sets which field is filled.
 * RecyclerView callbacks drive the topic list's loading and the search's keyboard hiding.
 * AbsListView callbacks page in older topic messages.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment;
import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicListFragment;
import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment;

/**
 * Loads more as a list ends: the topic list when its last rows come into view, the topic
 * messages when the list is scrolled to its end and older messages remain. The room search's
 * results: scrolling them closes the keyboard.
 */
public class ScrollListener extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {

    private GameCircleTopicListFragment topicFragment;
    private GameCircleTopicMessageFragment messageFragment;

    public ScrollListener(GameCircleTopicListFragment fragment) {
        this.topicFragment = fragment;
    }

    private UserChannelSearchFragment searchFragment;

    public ScrollListener(UserChannelSearchFragment fragment) {
        this.searchFragment = fragment;
    }

    public ScrollListener(GameCircleTopicMessageFragment fragment) {
        this.messageFragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only the topic-list instance acts here; the other constructors leave topicFragment null.
        if (topicFragment == null) {
            return;
        }
        LinearLayoutManager manager = topicFragment.layoutManager;
        TopicAdapter adapter = topicFragment.adapter;
        // Loads only on a downward scroll with the last visible row within two of the end. With 20
        // items, position 18 or 19 triggers.
        if (dy > 0 && manager != null && adapter.loadMoreHelper != null
                && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
            adapter.loadMoreHelper.loadData();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Acts once when a drag starts, not on every scroll step, and only while the fragment is
        // attached.
        if (searchFragment != null && newState == RecyclerView.SCROLL_STATE_DRAGGING && searchFragment.getActivity() != null) {
            ToastUtil.hideSoftInput(searchFragment.getActivity(), recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A touch scroll or a fling marks the list as scrolling; the idle state is not handled
        // here.
        if (scrollState != SCROLL_STATE_IDLE) {
            GameCircleTopicMessageFragment.markScrolling(messageFragment);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        MessageList list = GameCircleTopicMessageFragment.getMessageList(messageFragment);
        // Loads when the user is scrolling, no load is running and more messages remain, with the
        // last row in view. For example, 10 + 5 >= 15 means the last row is in view.
        if (GameCircleTopicMessageFragment.isScrolling(messageFragment) && !messageFragment.isLoading
                && list != null && list.hasMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the request, so later onScroll calls don't send it again.
            messageFragment.isLoading = true;
            // Asks for the page older than the smallest message id held.
            GameCircleTopicMessageFragment.requestMessages(messageFragment, list.getMinMsgId(),
                    GameCircleTopicMessageFragment.getPageSize());
        }
    }
}
