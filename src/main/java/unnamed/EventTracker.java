package unnamed;

import com.rennonix.ga.base.util.Log;

/**
 * Statistics events: an id with optional key and value.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void report(String eventId, String key, String value) {
        Log.i(TAG, "event %s %s=%s", eventId, key, value);
    }

    public static void track(String eventId) {
        report(eventId, null, null);
    }

    /** A page's lifecycle step and how long it took. */
    public static void track(String page, int step, long duration) {
        report(page, String.valueOf(step), String.valueOf(duration));
    }
}
