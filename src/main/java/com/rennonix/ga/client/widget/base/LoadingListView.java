package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that loads older rows at its top: scrolling to the first row asks the header loading
 * listener for more, with a spinner in the header while they load.
 */
public class LoadingListView extends ListView implements AbsListView.OnScrollListener {

    /** Asked for older rows when the list is scrolled to its top. */
    public interface OnHeaderLoadingListener {
        void onHeaderLoading();
    }

    /** Asked for newer rows when the list is scrolled to its end. */
    public interface OnFooterLoadingListener {
        void onFooterLoading();
    }

    private final ProgressBar headerProgress;
    private OnFooterLoadingListener footerLoadingListener;
    private OnHeaderLoadingListener headerLoadingListener;
    private boolean headerLoading;

    public LoadingListView(Context context) {
        this(context, null);
    }

    public LoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);
        addHeaderView(headerProgress, null, false);
        setOnScrollListener(this);
    }

    public void setHeaderLoadingListener(OnHeaderLoadingListener listener) {
        headerLoadingListener = listener;
    }

    public void setFooterLoadingListener(OnFooterLoadingListener listener) {
        footerLoadingListener = listener;
    }

    /** Shows (or hides) the header spinner; while it shows, no further loading is asked. */
    public void setHeaderLoading(boolean loading) {
        headerLoading = loading;
        headerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public boolean isHeaderLoading() {
        return headerLoading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getFirstVisiblePosition() == 0 && !headerLoading
                && headerLoadingListener != null && getCount() > getHeaderViewsCount()) {
            headerLoadingListener.onHeaderLoading();
        }
        if (scrollState == SCROLL_STATE_IDLE && footerLoadingListener != null && getLastVisiblePosition() == getCount() - 1) {
            footerLoadingListener.onFooterLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
