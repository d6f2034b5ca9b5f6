package unnamed;

/**
 * Counts a showing of the sign-in screen in the statistics.
 */
public class AnalyticsTracker {

    public AnalyticsTracker() {
        EventTracker.track("login_page_show");
    }
}
