package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The result of one statistics request: the network calls {@link #deliver} with a code (0 for
 * success), which reaches {@link #onResult}; {@link #waitForResult} blocks the sending thread
 * until then, at most {@link #TIMEOUT_MS} (no answer counts as a failure).
 */
public abstract class StatisticCallback {

    public static final long TIMEOUT_MS = 30000L;

    private final CountDownLatch done = new CountDownLatch(1);

    protected abstract void onResult(int code);

    public final void deliver(int code) {
        if (done.getCount() == 0) {
            return;
        }
        try {
            onResult(code);
        } finally {
            done.countDown();
        }
    }

    /** True when a result came in time. */
    public final boolean waitForResult() {
        try {
            return done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
