package unnamed;

/**
 * User actions (a page, an action and its target) for the statistics.
 */
public final class ActionTracker {

    private ActionTracker() {
    }

    public static void track(String page, String action, String target) {
        EventTracker.report(action, page, target);
    }

    /** An action on a page of the context (its class name is the page). */
    public static void trackAction(android.content.Context context, String action, String target) {
        track(context == null ? null : context.getClass().getSimpleName(), action, target);
    }

    private static final java.util.Map<String, Long> started = new java.util.HashMap<>();

    /** An event of the context's page with its label (e.g. a click, a download). */
    public static void onEvent(android.content.Context context, String event, String label) {
        trackAction(context, event, label);
    }

    public static void trackEvent(android.content.Context context, String event, String label) {
        trackAction(context, event, label);
    }

    /** An event by its statistics id alone. */
    public static void trackEvent(String eventId) {
        EventTracker.report(eventId);
    }

    /** An event with a key and value, by its statistics id. */
    public static void report(String eventId, String key, String value) {
        EventTracker.report(eventId, key, value);
    }

    /** Starts timing an event under its label; onEventEnd with the same two reports the time. */
    public static synchronized void onEventBegin(android.content.Context context, String event, String label) {
        started.put(event + "/" + label, System.currentTimeMillis());
    }

    /** Ends the timing that onEventBegin started: the event is reported with its duration (ms). */
    public static synchronized void onEventEnd(android.content.Context context, String event, String label) {
        Long start = started.remove(event + "/" + label);
        if (start != null) {
            EventTracker.report(event, label, String.valueOf(System.currentTimeMillis() - start));
        }
    }

    public static void onEventStart(android.content.Context context, String event, String label) {
        onEventBegin(context, event, label);
    }

    public static void trackStart(android.content.Context context, String event, String label) {
        onEventBegin(context, event, label);
    }

    public static void trackEnd(android.content.Context context, String event, String label) {
        onEventEnd(context, event, label);
    }

    /** The same as track, from a screen (its class is the page). */
    public static void track(android.content.Context context, String action, String target) {
        track(context == null ? "" : context.getClass().getSimpleName(), action, target);
    }
}
