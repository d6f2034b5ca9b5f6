package unnamed;

import com.rennonix.ga.base.util.Log;

/** Writes a line to the app's log. */
public final class LogUtil {

    private LogUtil() {
    }

    /** Logs the message made of the format and its arguments. */
    public static void print(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
