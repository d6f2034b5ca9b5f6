/*
 * A RecyclerView that tells a load-more listener when a downward scroll brings the adapter's last
 * row into view under a LinearLayoutManager.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The recycler view of the channel lists.
 */
public class ChannelRecyclerView extends RecyclerView {

    public ChannelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told when the list is scrolled down to its last row. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Each call adds another scroll listener; earlier ones stay attached.
     */
    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LayoutManager manager = getLayoutManager();
                // With 20 items this holds once position 19 is visible, and it fires on every
                // further downward scroll event there. Other layout managers, or no adapter, never
                // fire.
                if (dy > 0 && manager instanceof android.support.v7.widget.LinearLayoutManager && getAdapter() != null
                        && ((android.support.v7.widget.LinearLayoutManager) manager).findLastVisibleItemPosition()
                        >= getAdapter().getItemCount() - 1) {
                    listener.onLoadMore();
                }
            }
        });
    }
}
