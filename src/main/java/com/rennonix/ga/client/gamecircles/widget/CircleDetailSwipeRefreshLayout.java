/*
 * Decides whether the content under this refresh layout can still scroll up. For each shown
 * ViewPager child, it looks past the pager to the view of the tab fragment the pager is currently
 * showing.
 */
package com.rennonix.ga.client.gamecircles.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailTabBaseFragment;
import com.rennonix.ga.client.widget.base.MultiSwipeRefreshLayout;

import unnamed.TopicPagerAdapter;

public class CircleDetailSwipeRefreshLayout extends MultiSwipeRefreshLayout {

    public CircleDetailSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CircleDetailSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // With no swipeable children, or none that settles the answer, the method falls through to
        // true.
        if (swipeableChildren != null && swipeableChildren.length > 0) {
            for (View view : swipeableChildren) {
                if (view != null && view.isShown()) {
                    if (view instanceof ViewPager) {
                        int currentItem = ((ViewPager) view).getCurrentItem();
                        GameCircleDetailTabBaseFragment fragment;
                        // Every shown ViewPager child must use a TopicPagerAdapter; any other
                        // adapter fails this cast with a ClassCastException.
                        TopicPagerAdapter pagerAdapter = (TopicPagerAdapter) ((ViewPager) view).getAdapter();
                        fragment = pagerAdapter.getTabFragment(currentItem);
                        if (fragment != null) {
                            View tabView = fragment.getTabView();
                            // The first current tab whose view cannot scroll up makes the answer
                            // false. A tab with no fragment or no tab view is skipped.
                            if (tabView != null && !canViewScrollUp(tabView)) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
}
