package unnamed;

import android.os.SystemClock;

import com.rennonix.ga.base.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Named timing sections: end logs the time since the begin of the same name.
 */
public final class DebugTrace {

    private static final Map<String, Long> starts = new HashMap<>();

    private DebugTrace() {
    }

    public static synchronized void begin(String name) {
        starts.put(name, SystemClock.elapsedRealtime());
    }

    public static synchronized void end(String name) {
        Long start = starts.remove(name);
        if (start != null) {
            Log.trace("DebugTrace", " %5d ms %s", SystemClock.elapsedRealtime() - start, name);
        }
    }
}
