package unnamed;

import com.rennonix.ga.base.util.Log;

/**
 * Logs a server error that came without a message, with its code.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(int code, String message) {
        Log.e("ErrorReporter", "server error %d without a message %s", code, message);
    }
}
