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
}
