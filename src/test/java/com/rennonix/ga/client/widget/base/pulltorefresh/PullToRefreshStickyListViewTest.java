/*
 * Tests PullToRefreshStickyListView, built on the application context and given a 480 by 800 size
 * with a listener that counts refreshes. touch() sends one-pointer events at x 100 with only the y
 * position varying. The tests cover a long pull that fires one refresh and then resets its label
 * and scroll once completed, a short pull that springs back without refreshing, and the indicator
 * found in the refreshable view's wrapper while the list is at the top.
 */
package com.rennonix.ga.client.widget.base.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.internal.IndicatorLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshStickyListViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PullToRefreshStickyListView view;
    private int refreshes;

    @Before
    public void setUp() {
        view = new PullToRefreshStickyListView(app);
        view.setOnRefreshListener(refreshView -> refreshes++);
        // Measured and laid out up front so that the touch tests below start from a view with this
        // size.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The event comes from the shared pool and is
        // recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingPastTheHeaderAndLettingGoRefreshes() {
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 130);
        touch(MotionEvent.ACTION_MOVE, 180);
        // The content moves half as far as the finger: 40 of the header's 60 px show.
        assertEquals(-40, view.getScrollY());
        assertEquals("下拉刷新", view.getLoadingLabel().toString());
        // The finger is now 200 px down, so the content moves 100, past the 60 px header, and the
        // label switches to its release text.
        touch(MotionEvent.ACTION_MOVE, 300);
        assertEquals("释放立即刷新", view.getLoadingLabel().toString());
        touch(MotionEvent.ACTION_UP, 300);

        // Letting go past the header calls the listener once and shows the refreshing label.
        assertEquals(1, refreshes);
        assertTrue(view.i());
        assertEquals("正在刷新…", view.getLoadingLabel().toString());

        // Completing the refresh restores the pull label and scrolls the header back out of sight.
        view.onRefreshComplete();
        assertEquals("下拉刷新", view.getLoadingLabel().toString());
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void aShortPullGoesBackWithoutRefreshing() {
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 150);
        touch(MotionEvent.ACTION_MOVE, 170);
        // A 70 px pull moves the content only 35, short of the 60 px header, so letting go scrolls
        // back without calling the listener.
        touch(MotionEvent.ACTION_UP, 170);

        assertEquals(0, refreshes);
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void theIndicatorShowsAtTheTopWhileNotRefreshing() {
        view.setShowIndicator(true);
        // The indicator is found by scanning the refreshable view's parent wrapper, and the last
        // IndicatorLayout among its children is kept.
        FrameLayout wrapper = (FrameLayout) view.getRefreshableView().getParent();
        IndicatorLayout indicator = null;
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            if (wrapper.getChildAt(i) instanceof IndicatorLayout) {
                indicator = (IndicatorLayout) wrapper.getChildAt(i);
            }
        }
        // A first visible item of 0 places the list at its top, with no refresh running.
        view.onScroll(null, 0, 0, 0);
        assertTrue(indicator.a());
    }
}
