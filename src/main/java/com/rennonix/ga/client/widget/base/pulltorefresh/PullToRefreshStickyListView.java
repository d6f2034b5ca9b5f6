/*
 * Wraps a StickyListHeadersListView in PullToRefreshBase and registers itself as the list's scroll
 * listener. It records whether the last item is visible, reports that when scrolling goes idle,
 * and forwards every scroll event to an optional external listener. d() and e() decide from child
 * geometry whether a pull can start from the top or the bottom. Indicator overlays are added to or
 * removed from the FrameLayout in e whenever showIndicator or the PullMode in b changes. When
 * indicators are enabled, the overridden a(), b(), c() and a(boolean) notify or update them.
 */
package com.rennonix.ga.client.widget.base.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.EmptyViewSetter;
import unnamed.LastItemListener;
import unnamed.PullMode;
import unnamed.StickyHeaderAdapter;
import unnamed.ViewTypes;

public class PullToRefreshStickyListView extends PullToRefreshBase<StickyListHeadersListView> implements AbsListView.OnScrollListener {
    /**
     * Updated only while a LastItemListener is set, and read when the scroll state becomes idle.
     */
    private boolean lastItemVisible;
    private com.handmark.pulltorefresh.library.internal.IndicatorLayout topIndicator;
    private com.handmark.pulltorefresh.library.internal.IndicatorLayout bottomIndicator;
    private AbsListView.OnScrollListener externalScrollListener;
    private View emptyView;
    /**
     * When false, onScrollChanged counter-scrolls the empty view so it stays fixed while this view
     * scrolls.
     */
    private boolean scrollEmptyView = true;
    private LastItemListener lastItemListener;
    private boolean showIndicator;

    @Override
    protected final StickyListHeadersListView a(Context context, AttributeSet attrs) {
        StickyListHeadersListView listView = new StickyListHeadersListView(context, attrs);
        // This registration is what drives onScroll and onScrollStateChanged. A caller's listener
        // is stored separately and forwarded to, so it does not replace this one.
        listView.setOnScrollListener(this);

        return listView;
    }

    public PullToRefreshStickyListView(Context context) {
        super(context);
    }

    public PullToRefreshStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int k() {
        return ViewTypes.LIST;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != lastItemListener) {
            // Check if the last item is visible
            lastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }

        if (shouldShowIndicators()) {
            updateIndicators();
        }

        if (null != externalScrollListener) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The listener fires only at idle, so a fling is reported once it stops. It fires again
        // each time scrolling idles with the flag set.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (null != lastItemListener) {
                // If the last item is visible, trigger the Last Item Listener
                if (lastItemVisible) {
                    lastItemListener.onLastItemVisible();
                }
            }
        }

        if (null != externalScrollListener) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setAdapter(StickyHeaderAdapter adapter) {
        d.setAdapter(adapter);
    }

    /**
     * Sets the View to be shown when the Adapter is empty.
     * 
     * @param newEmptyView
     *            - Empty View to be shown
     */
    public final void setEmptyView(View newEmptyView) {
        // The FrameLayout in e hosts the empty view.
        FrameLayout refreshableViewWrapper = e;
        if (null != newEmptyView) {
            newEmptyView.setClickable(true);
            ViewParent newEmptyViewParent = newEmptyView.getParent();
            // The view is detached from any old parent first, because addView throws
            // IllegalStateException for a child that already has one.
            if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }
            // We need to convert any LayoutParams so that it works in our
            // FrameLayout
            FrameLayout.LayoutParams lp;
            ViewGroup.LayoutParams viewLp = newEmptyView.getLayoutParams();
            // Existing params are converted to FrameLayout params. Gravity is kept from
            // LinearLayout params, otherwise the view is centered. Without params, addView uses
            // the defaults.
            if (null != viewLp) {
                lp = new FrameLayout.LayoutParams(viewLp);
                if (viewLp instanceof LinearLayout.LayoutParams) {
                    lp.gravity = ((LinearLayout.LayoutParams) viewLp).gravity;
                } else {
                    lp.gravity = Gravity.CENTER;
                }
            } else {
                lp = null;
            }
            if (null != lp) {
                refreshableViewWrapper.addView(newEmptyView, lp);
            } else {
                refreshableViewWrapper.addView(newEmptyView);
            }
        }

        // A null view is still passed through here and stored below.
        if (d instanceof EmptyViewSetter) {
            ((EmptyViewSetter) d).setEmptyViewInternal(newEmptyView);
        } else {
            d.setEmptyView(newEmptyView);
        }
        // Kept for onScrollChanged's counter-scrolling.
        emptyView = newEmptyView;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        d.setOnItemClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(LastItemListener listener) {
        lastItemListener = listener;
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        externalScrollListener = listener;
    }

    public final void setScrollEmptyView(boolean doScroll) {
        scrollEmptyView = doScroll;
    }

    /**
     * Whether the Indicator overlay(s) should be shown when appropriate.
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;

        // Takes effect at once by adding or removing the overlays.
        if (shouldShowIndicators()) {
            addIndicators();
        } else {
            removeIndicators();
        }
    }

    @Override
    protected final void a() {
        // After the superclass step, calls e() on the indicator matching c's value. Other values
        // do nothing.
        super.a();

        if (shouldShowIndicators()) {
            // Notify the indicator of the current mode
            switch (c) {
            case PULL_FROM_END:
                bottomIndicator.e();
                break;
            case PULL_FROM_START:
                topIndicator.e();
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected final void a(boolean refreshing) {
        // After the superclass step, the indicators are re-synced.
        super.a(refreshing);

        if (shouldShowIndicators()) {
            updateIndicators();
        }
    }

    @Override
    protected final void b() {
        // Same pattern as a(), but calls d() on the matching indicator.
        super.b();

        if (shouldShowIndicators()) {
            // Notify the indicator of the current mode
            switch (c) {
            case PULL_FROM_END:
                bottomIndicator.d();
                break;
            case PULL_FROM_START:
                topIndicator.d();
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected final void c() {
        super.c();

        if (shouldShowIndicators()) {
            updateIndicators();
        }
    }

    @Override
    protected final void a(TypedArray attrs) {
        // Set Show Indicators from the value set in XML
        showIndicator = attrs.getBoolean(17, !h());
    }

    @Override
    public final boolean d() {
        boolean isReadyForPullStart = false;
        View header = null;
        Log.d("jdoe", "header = " + header + "; first = " + isFirstItemVisible());
        // header is a null local, so the result is exactly isFirstItemVisible().
        isReadyForPullStart = null == header && isFirstItemVisible();

        return isReadyForPullStart;
    }

    @Override
    public final boolean e() {
        boolean isReadyForPullEnd = false;
        boolean isEmpty = true;
        Adapter adapter = d.getAdapter();

        // A missing or empty adapter counts as empty, and empty always allows pulling from the
        // end.
        if (null != adapter && !adapter.isEmpty()) {
            isEmpty = false;
        }

        if (isEmpty) {
            isReadyForPullEnd = true;
        } else {
            // First get the last visible position
            int lastItemPosition = d.getCount() - 1;
            // Example: count 10, last visible 8, first visible 3. Since 8 >= 8, the child at index
            // 5 is checked, and pull is allowed if its bottom is at or above d's bottom.
            int lastVisiblePosition = d.getLastVisiblePosition();

            // If the last visible position is the last item
            if (lastVisiblePosition >= (lastItemPosition - 1)) {
                // Now check that we can see all the way to the bottom
                // too
                int childIndex = lastVisiblePosition - d.getFirstVisiblePosition();
                // getChildAt indexes only attached children, so the index is relative to the first
                // visible position.
                View lastVisibleChild = d.getWrappedList().getChildAt(childIndex);
                if (null != lastVisibleChild) {
                    isReadyForPullEnd = lastVisibleChild.getBottom() <= d.getBottom();
                }
            }
        }

        return isReadyForPullEnd;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (null != emptyView && !scrollEmptyView) {
            // Negated offsets cancel this view's scroll. For example, t = -120 scrolls the empty
            // view to (0,120).
            emptyView.scrollTo(-l, -t);
        }
    }

    @Override
    protected final void f() {
        // After the superclass step, the indicators are re-synced with the current mode and flag.
        super.f();

        if (shouldShowIndicators()) {
            addIndicators();
        } else {
            removeIndicators();
        }
    }

    private void addIndicators() {
        // Each indicator is created only when the mode allows it and it is missing, and removed
        // when no longer allowed, so repeated calls change nothing.
        PullMode mode = b;
        FrameLayout wrapper = e;

        if (mode.allowsPullFromStart() && null == topIndicator) {
            topIndicator = new com.handmark.pulltorefresh.library.internal.IndicatorLayout(getContext(), PullMode.PULL_FROM_START);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.indicator_right_padding);
            // The top indicator sits top-right and the bottom one bottom-right, both inset by the
            // same right margin.
            params.gravity = Gravity.TOP | Gravity.RIGHT;

            wrapper.addView(topIndicator, params);
        } else if (!mode.allowsPullFromStart() && null != topIndicator) {
            wrapper.removeView(topIndicator);
            topIndicator = null;
        }

        if (mode.allowsPullFromEnd() && null == bottomIndicator) {
            bottomIndicator = new com.handmark.pulltorefresh.library.internal.IndicatorLayout(getContext(), PullMode.PULL_FROM_END);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.indicator_right_padding);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

            wrapper.addView(bottomIndicator, params);
        } else if (!mode.allowsPullFromEnd() && null != bottomIndicator) {
            wrapper.removeView(bottomIndicator);
            bottomIndicator = null;
        }
    }

    private boolean shouldShowIndicators() {
        // Both the flag and the PullMode in b must allow it. If either does not, callers remove or
        // skip the indicators.
        return showIndicator && b.allowsPull();
    }

    private boolean isFirstItemVisible() {
        boolean isVisible = false;
        boolean isEmpty = true;
        Adapter adapter = d.getAdapter();

        if (null != adapter && !adapter.isEmpty()) {
            isEmpty = false;
        } else {
            Log.d("jdoe", "adpater null");
        }

        if (isEmpty) {
            // An empty list counts as at the top, so pulling from the start is always possible.
            isVisible = true;
        } else if (d.getFirstVisiblePosition() <= 1) {
            View firstVisibleChild = d.getWrappedList().getChildAt(0);
            if (null != firstVisibleChild) {
                Log.d("jdoe",
                        "_refreshableView top = " + d.getTop() + "; firstVisibleChild = " + firstVisibleChild.getTop());
                isVisible = (firstVisibleChild.getTop() >= d.getTop());
            }
        }

        return isVisible;
    }

    private void removeIndicators() {
        if (null != topIndicator) {
            e.removeView(topIndicator);
            // Nulling the fields lets addIndicators create fresh ones later.
            topIndicator = null;
        }
        if (null != bottomIndicator) {
            e.removeView(bottomIndicator);
            bottomIndicator = null;
        }
    }

    private void updateIndicators() {
        if (null != topIndicator) {
            // If i() is true or d() is false, b() is called only when a() is true. Otherwise c()
            // is called only when a() is false. The bottom indicator uses e() the same way.
            if (i() || !d()) {
                if (topIndicator.a()) {
                    topIndicator.b();
                }
            } else {
                if (!topIndicator.a()) {
                    topIndicator.c();
                }
            }
        }

        if (null != bottomIndicator) {
            if (i() || !e()) {
                if (bottomIndicator.a()) {
                    bottomIndicator.b();
                }
            } else {
                if (!bottomIndicator.a()) {
                    bottomIndicator.c();
                }
            }
        }
    }
    
    /**
     * 设定listview的位置
     */
    public void setSelectionFromTop(int position, int offset) {
        // Delegates to d.
        d.setSelectionFromTop(position, offset);
    }
    
	public void setSelection(int position) {
		// Delegates to d.
		d.setSelection(position);
	}
}
