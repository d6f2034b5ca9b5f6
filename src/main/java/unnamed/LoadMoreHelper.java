package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Paging of a list that loads more as it ends: it keeps where the next page starts (-1 before
 * the first load), asks its load listener for one page at a time and shows the list's footer
 * ("加载中…", "没有更多了", or a failure).
 */
public class LoadMoreHelper {

    /** Asked to load the page that starts at the offset start (0 for the first page). */
    public interface OnLoadListener {
        void onLoad(LoadMoreHelper helper, int start);
    }

    public final TextView footerView;
    public OnLoadListener onLoadListener;
    /** Where the next page starts; -1 before the first load. */
    public int nextStartId = -1;
    private boolean loading;
    private boolean hasMore = true;

    public LoadMoreHelper(Context context) {
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 24, 0, 24);
    }

    public void reset() {
        nextStartId = -1;
        loading = false;
        hasMore = true;
        footerView.setText("");
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** Loads the next page, unless one is loading or none is left. */
    public void loadData() {
        if (loading || !hasMore || onLoadListener == null) {
            return;
        }
        loading = true;
        footerView.setText("加载中…");
        onLoadListener.onLoad(this, Math.max(0, nextStartId));
    }

    /** A page of count items from start came, of total in all. */
    public void onLoaded(int start, int count, int total) {
        loading = false;
        nextStartId = start + count;
        hasMore = count > 0 && nextStartId < total;
        footerView.setText(hasMore ? "" : nextStartId == 0 ? "" : "没有更多了");
    }

    public void onLoadFailed(String message) {
        loading = false;
        footerView.setText(message == null || message.isEmpty() ? "加载失败" : message);
    }
}
