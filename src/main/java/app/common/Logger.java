/*
 * Forwards a tag, a printf-style format and its arguments to base.util.Log at one of four levels:
 * d and debug go to Log.d; i, info and log go to Log.i; warn goes to Log.w; e and error go to
 * Log.e.
 */
package app.common;

import com.rennonix.ga.base.util.Log;

/**
 * The app's tagged log (printf-style arguments), over base.util.Log.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, msg, args);
    }

    public static void exception(String tag, Throwable e) {
        // The stack trace is passed as the argument of a fixed "%s" format, so percent signs
        // inside the trace stay literal text.
        Log.e(tag, "%s", android.util.Log.getStackTraceString(e));
    }

    public static void log(String tag, String msg, Object... args) {
        Log.i(tag, msg, args);
    }
}
