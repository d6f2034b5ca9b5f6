/*
 * Robolectric tests for a pull-to-refresh list view. Each test builds the view inside a real
 * activity and registers a listener that counts refreshes. Some tests feed it synthetic touch
 * events and check whether a refresh fires, depending on how far the finger travels compared with
 * the header's height. Another reads the header's text views after switching modes and setting a
 * countdown. The touch tests idle the main looper after `setMode` so that the header is laid out
 * before they measure it or drag.
 */
package com.rennonix.ga.client.widget.base.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.HeaderMode;

@RunWith(RobolectricTestRunner.class)
public class RepeatedPullToRefreshListViewTest {

    private Activity activity;
    private RepeatedPullToRefreshListView view;
    /**
     * Counts calls to the refresh listener. JUnit makes a new instance for each test, so every
     * test starts at zero.
     */
    private int refreshes;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new RepeatedPullToRefreshListView(activity);
        view.setOnRefreshListener(() -> refreshes++);
        activity.setContentView(view);
        // Runs the work that attaching and laying out the view posted to the main looper, so the
        // view is ready before any test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Every event lands at x 100 and only y changes, so each gesture is a straight vertical
        // drag. The meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the pool as soon as it has been dispatched, and nothing uses it
        // afterwards.
        event.recycle();
    }

    @Test
    public void pullingPastTheHeaderRefreshes() {
        view.setMode(HeaderMode.NORMAL);
        shadowOf(Looper.getMainLooper()).idle();
        // The header's height is read only after the looper has idled, because the drag distances
        // below are worked out from it.
        int contentHeight = RepeatedPullToRefreshListView.getHeader(view).getContentHeight();

        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 130);
        // Within the header's height first (pull to refresh), then past it (release to refresh).
        touch(MotionEvent.ACTION_MOVE, 100 + contentHeight);
        // The finger ends twice the header height plus 40 pixels below where it went down. For
        // example, with a 60-pixel header it moves from y 100 to 260.
        touch(MotionEvent.ACTION_MOVE, 100 + 2 * contentHeight + 40);
        touch(MotionEvent.ACTION_UP, 100 + 2 * contentHeight + 40);

        // The message includes the header height, so a failure shows which distances were used.
        assertEquals("header " + contentHeight, 1, refreshes);
    }

    @Test
    public void aShortPullDoesNotRefresh() {
        view.setMode(HeaderMode.NORMAL);
        shadowOf(Looper.getMainLooper()).idle();

        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 130);
        // The whole drag here is only 40 pixels, from y 100 to 140.
        touch(MotionEvent.ACTION_MOVE, 140);
        touch(MotionEvent.ACTION_UP, 140);

        assertEquals(0, refreshes);
    }

    @Test
    public void theHeaderShowsItsModeAndCountdown() {
        view.setMode(HeaderMode.REPEATED);
        View header = RepeatedPullToRefreshListView.getHeader(view).getHeaderView();
        // In REPEATED mode the count reads "X 1" and the rule view is hidden.
        assertEquals("X 1", ((TextView) header.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.tv_rule).getVisibility());

        view.setMode(HeaderMode.NORMAL);
        // With a first argument of 0, the day slot shows the second value, 3, with the unit 时, and
        // the hour slot shows 15.
        view.setCountDownTime(0, 3, 15, 20);
        assertEquals("3", ((TextView) header.findViewById(R.id.tv_day_value)).getText().toString());
        assertEquals("时", ((TextView) header.findViewById(R.id.tv_day_unit)).getText().toString());
        assertEquals("15", ((TextView) header.findViewById(R.id.tv_hour_value)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_rule).getVisibility());
    }
}
