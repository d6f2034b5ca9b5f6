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
}
