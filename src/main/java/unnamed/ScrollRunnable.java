package unnamed;

import android.os.SystemClock;

import com.rennonix.ga.client.widget.base.pulltorefresh.RepeatedPullToRefreshListView;

/**
 * Scrolls RepeatedPullToRefreshListView's header from one offset to another over a duration, along
 * the list's interpolator, one frame (16 ms) at a time; the header's margin follows each step. At
 * the end the callback (if any) is told. Clearing running stops it.
 */
public class ScrollRunnable implements Runnable {

    private static final long FRAME_MS = 16;

    public final RepeatedPullToRefreshListView view;
    public boolean running = true;
    private final int from;
    private final int to;
    private final long duration;
    private final ScrollCallback callback;
    private long startTime = -1;

    public ScrollRunnable(RepeatedPullToRefreshListView view, int from, int to, long duration, ScrollCallback callback) {
        this.view = view;
        this.from = from;
        this.to = to;
        this.duration = duration;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == -1) {
            startTime = now;
        }
        float progress = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
        float eased = RepeatedPullToRefreshListView.getInterpolator(view).getInterpolation(progress);
        int y = Math.round(from + (to - from) * eased);
        view.setHeaderScroll(y);
        RepeatedPullToRefreshListView.getHeader(view).adjustContentMargin(y);
        if (progress < 1f) {
            view.postDelayed(this, FRAME_MS);
        } else {
            running = false;
            if (callback != null) {
                callback.onScrollFinished();
            }
        }
    }
}
