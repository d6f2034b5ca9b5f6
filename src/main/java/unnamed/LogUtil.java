package unnamed;

import com.rennonix.ga.base.util.Log;

/** Writes a line to the app's log. */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
