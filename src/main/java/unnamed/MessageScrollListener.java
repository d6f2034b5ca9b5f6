/*
 * Hides the chatting fragment's input panel when the user starts dragging the message list. Only
 * SCROLL_STATE_TOUCH_SCROLL is acted on, so idle and fling states leave the panel as it is.
 */
package unnamed;

import android.widget.AbsListView;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * Scrolling the messages by hand closes the input panel.
 */
public class MessageScrollListener implements AbsListView.OnScrollListener {

    private final ChannelChattingFragment fragment;

    public MessageScrollListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            ChannelChattingFragment.hideInputPanelOf(fragment);
        }
    }

    /**
     * Left empty; only the change of scroll state matters here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
