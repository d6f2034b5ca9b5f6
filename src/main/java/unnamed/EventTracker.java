package unnamed;

import android.content.Context;

import com.rennonix.ga.base.util.Log;
import com.tt.mobile.statistic.TTStatistic;
import com.tt.mobile.statistic.TTStatisticConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Statistics events: an id with optional key and value, handed to TTStatistic as batched events
 * (dropped until {@link #start} has run).
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    /**
     * Starts the statistics once per process: events kept in StatisticDatabase, sent by
     * StatisticHttpNetwork.
     */
    public static void start(Context context) {
        if (StatisticManager.instance != null) {
            return;
        }
        StatisticDatabase storage = new StatisticDatabase(context);
        storage.open();
        new TTStatisticConfig(new StatisticHttpNetwork(), storage).start(context);
    }

    public static void report(String eventId, String key, String value) {
        Log.i(TAG, "event %s %s=%s", eventId, key, value);
        Map<String, String> params = new LinkedHashMap<>();
        if (key != null) {
            params.put(key, value);
        }
        TTStatistic.dispatch(StatisticEvent.create(StatisticEvent.TYPE_BATCH, eventId, 0, null, params));
    }

    public static void onEvent(String eventId) {
        report(eventId, null, null);
    }

    public static void track(String eventId) {
        report(eventId, null, null);
    }

    public static void report(String eventId) {
        report(eventId, null, null);
    }

    public static void track(String eventId, String key, String value) {
        report(eventId, key, value);
    }

    /** A page's lifecycle step and how long it took. */
    public static void track(String page, int step, long duration) {
        report(page, String.valueOf(step), String.valueOf(duration));
    }

    /** An event of a screen, with its label. */
    public static void track(Context context, String eventId, String label) {
        report(eventId, "label", label);
    }

    /** An event with its parameters (TrackParams.build()). */
    public static void track(String eventId, Map<String, String> params) {
        Log.i(TAG, "event %s %s", eventId, params);
        TTStatistic.dispatch(StatisticEvent.create(StatisticEvent.TYPE_BATCH, eventId, 0, null, params));
    }

    public static void trackEvent(String eventId) {
        track(eventId);
    }

    public static void trackEvent(String eventId, String key, String value) {
        report(eventId, key, value);
    }
}
