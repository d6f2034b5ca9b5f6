package unnamed;

/**
 * Counts a click on something the statistics know by an id.
 */
public final class ClickReporter {

    private ClickReporter() {
    }

    public static void report(String clickId) {
        EventTracker.track(clickId);
    }
}
