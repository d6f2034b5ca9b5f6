package unnamed;

/**
 * Reports caught exceptions. No crash-report service can be had here, so a report is written to
 * the log with its stack trace.
 */
public final class ExceptionReporter {

    private static final String TAG = "ExceptionReporter";

    private ExceptionReporter() {
    }

    public static void report(Throwable t) {
        android.util.Log.e(TAG, "caught exception", t);
    }
}
