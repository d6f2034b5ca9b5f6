package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.LastItemListener;

/**
 * Stand-in for the library's pull-to-refresh ListView: a ListView under a pull header. It tells
 * its last item listener when the list comes to rest with its last row in view, and g() says
 * whether the rows fill more than the list's height (so a footer is worth keeping). With
 * ptrListViewExtrasEnabled set in the layout, the loading header is the list's first header row,
 * as in the library (positions of rows then count it).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private LastItemListener lastItemListener;
    private boolean listViewExtras;
    /** The refreshable view, under the library's field name. */
    public final ListView mRefreshableView = d;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView a(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.setOnScrollListener(this);
        if (listViewExtras) {
            listView.addHeaderView(new android.widget.FrameLayout(context), null, false);
        }
        return listView;
    }

    @Override
    protected void a(android.content.res.TypedArray attrs) {
        listViewExtras = attrs.getBoolean(com.rennonix.ga.R.styleable.PullToRefresh_ptrListViewExtrasEnabled, false);
    }

    @Override
    public int k() {
        return 0;
    }

    @Override
    public boolean d() {
        return d.getChildCount() == 0 || (d.getFirstVisiblePosition() == 0 && d.getChildAt(0).getTop() >= d.getPaddingTop());
    }

    @Override
    public boolean e() {
        int count = d.getCount();
        return count == 0 || (d.getLastVisiblePosition() >= count - 1
                && d.getChildAt(d.getChildCount() - 1).getBottom() <= d.getHeight() - d.getPaddingBottom());
    }

    /** Whether the rows reach past the list's bottom. */
    public boolean g() {
        return d.getCount() > 0 && (d.getFirstVisiblePosition() > 0 || d.getLastVisiblePosition() < d.getCount() - 1);
    }

    /** The loading picture is the library's; this stand-in shows text only. */
    public void setLoadingDrawable(Drawable drawable) {
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    public void setEmptyView(View emptyView) {
        d.setEmptyView(emptyView);
    }

    public void setAdapter(ListAdapter adapter) {
        d.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        d.setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(LastItemListener listener) {
        lastItemListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && lastItemListener != null && view.getCount() > 0
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            lastItemListener.onLastItemVisible();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
