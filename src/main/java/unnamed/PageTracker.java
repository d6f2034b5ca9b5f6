package unnamed;

import android.content.Intent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A page's identity for the statistics: a new id for each page instance, the id of the page that
 * opened it (from the intent, -1 when none) and its tags.
 */
public class PageTracker implements PageTrackable {

    public static final String EXTRA_PARENT_ID = "com.rennonix.ga.extra.page_parent_id";
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final int id = nextId.getAndIncrement();
    private final String tag;
    private int parentId = -1;
    private String secondaryTag = "UNKNOWN";

    public PageTracker(String tag) {
        this.tag = tag;
    }

    public void readIntent(Intent intent) {
        if (intent != null) {
            parentId = intent.getIntExtra(EXTRA_PARENT_ID, parentId);
        }
    }

    @Override
    public int id() {
        return id;
    }

    public int parentId() {
        return parentId;
    }

    @Override
    public String tag() {
        return tag;
    }

    @Override
    public String secondaryTag() {
        return secondaryTag;
    }

    @Override
    public void updateSecondaryTag(String tag) {
        secondaryTag = tag;
    }

    /** Starts timing a page's use under its label (ActionTracker.onEventBegin). */
    public static void trackStart(android.content.Context context, String event, String label) {
        ActionTracker.onEventBegin(context, event, label);
    }

    /** Ends the timing trackStart began, reporting the time. */
    public static void trackEnd(android.content.Context context, String event, String label) {
        ActionTracker.onEventEnd(context, event, label);
    }

    /** A page of the screen shows: the page and its source are counted. */
    /** The same as trackPage, under the name the guild pages use. */
    public static void track(android.app.Activity activity, String page, String source) {
        trackPage(activity, page, source);
    }

    public static void trackPage(android.app.Activity activity, String page, String source) {
        ActionTracker.track(activity, "page_" + page, source);
    }

    /** An event of the screen's page (e.g. a home tab shown). */
    public static void trackEvent(android.content.Context context, String event, String label) {
        ActionTracker.trackEvent(context, event, label);
    }
}
