package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of a page with a large header: it tells its listener how far it is scrolled
 * and how tall its header is.
 */
public class PullZoomView extends ScrollView {

    /** Told each scroll: the scroll offset and the height of the first child's first view. */
    public interface OnScrollListener {
        void onScroll(int scrollY, int headerHeight);
    }

    private OnScrollListener listener;

    public PullZoomView(Context context) {
        super(context);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            int header = 0;
            if (getChildCount() > 0 && getChildAt(0) instanceof android.view.ViewGroup
                    && ((android.view.ViewGroup) getChildAt(0)).getChildCount() > 0) {
                header = ((android.view.ViewGroup) getChildAt(0)).getChildAt(0).getHeight();
            }
            listener.onScroll(t, header);
        }
    }
}
