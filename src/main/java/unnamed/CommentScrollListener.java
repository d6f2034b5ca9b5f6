/*
 * Watches the comment list's scroll state and, the moment a finger starts dragging the list, has
 * the fragment's comment input bar hide the keyboard; flings, idling and onScroll callbacks leave
 * it alone.
 */
package unnamed;

import android.widget.AbsListView;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * Scrolling the comments closes the keyboard of the comment input.
 */
public class CommentScrollListener implements AbsListView.OnScrollListener {

    private final GameCircleItemDetailFragment fragment;

    public CommentScrollListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Skipped while the fragment's input bar is null.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && fragment.commentInputBar != null) {
            fragment.commentInputBar.hideKeyboard();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
