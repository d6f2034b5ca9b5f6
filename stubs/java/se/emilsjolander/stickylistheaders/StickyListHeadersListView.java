package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.PullRefreshListener;

/**
 * Stand-in for the changed copy of stickylistheaders' list that the app carried: Maven Central's
 * stickylistheaders 2.7.0 has no pull to refresh (setPullRefreshEnable) and no web view header
 * (setWebView), which the topic page calls. A list whose rows carry their group's header above
 * the first row of each group; a tap on a header goes to the header listener; pulling down at
 * the top of the list refreshes. Only the members that the app calls.
 */
public class StickyListHeadersListView extends FrameLayout {

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    private static final int PULL_DISTANCE = 120;

    private final ListView list;
    private StickyListHeadersAdapter adapter;
    private OnHeaderClickListener headerClickListener;
    private PullRefreshListener refreshListener;
    private WebView webView;
    private float downY = -1;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getWrappedList() {
        return list;
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        list.setAdapter(new Wrapper());
    }

    public StickyListHeadersAdapter getAdapter() {
        return adapter;
    }

    public void addHeaderView(View view) {
        list.addHeaderView(view);
    }

    public void addFooterView(View view) {
        list.addFooterView(view);
    }

    public int getHeaderViewsCount() {
        return list.getHeaderViewsCount();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        list.setOnScrollListener(listener);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public void setSelection(int position) {
        list.setSelection(position);
    }

    public void setSelectionFromTop(int position, int y) {
        list.setSelectionFromTop(position, y);
    }

    public void setEmptyView(View view) {
        list.setEmptyView(view);
    }

    public int getCount() {
        return list.getCount();
    }

    public int getFirstVisiblePosition() {
        return list.getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return list.getLastVisiblePosition();
    }

    /** The web view in the list's header: it keeps the touches that start on it. */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** Pulling the list down from its top calls the listener's refresh. */
    public void setPullRefreshEnable(PullRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (refreshListener != null && !touchesWebView(ev)) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = atTop() ? ev.getY() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && atTop()) {
                    refreshListener.onRefresh();
                }
                downY = -1;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean touchesWebView(MotionEvent ev) {
        if (webView == null || !webView.isShown()) {
            return false;
        }
        int[] at = new int[2];
        int[] mine = new int[2];
        webView.getLocationOnScreen(at);
        getLocationOnScreen(mine);
        float y = mine[1] + ev.getY();
        return y >= at[1] && y < at[1] + webView.getHeight();
    }

    private boolean atTop() {
        return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
    }

    /**
     * Each row of the adapter, with its group's header above it when it opens the group; the list
     * watches the adapter's own changes.
     */
    private class Wrapper extends BaseAdapter {

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            final long headerId = adapter.getHeaderId(position);
            if (position == 0 || adapter.getHeaderId(position - 1) != headerId) {
                final View header = adapter.getHeaderView(position, null, row);
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerClickListener != null) {
                            headerClickListener.onHeaderClick(StickyListHeadersListView.this, header, position, headerId, false);
                        }
                    }
                });
                row.addView(header);
            }
            row.addView(adapter.getView(position, null, row));
            return row;
        }
    }
}
