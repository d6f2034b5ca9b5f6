package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh over several scrolling children: the gesture starts only when a shown child
 * of the ones named by setSwipeableChildren is at its top.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    protected View[] swipeableChildren;

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeableChildren(int... ids) {
        swipeableChildren = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            swipeableChildren[i] = findViewById(ids[i]);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        if (swipeableChildren != null) {
            for (View view : swipeableChildren) {
                if (view != null && view.isShown() && !canViewScrollUp(view)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether the view can scroll further up (is not at its top). */
    protected static boolean canViewScrollUp(View view) {
        return view.canScrollVertically(-1);
    }
}
