package unnamed;

import android.app.Activity;

/**
 * Counts a visit of the screen it is made for.
 */
public class ActivityTracker {

    public ActivityTracker(Activity activity) {
        ActionTracker.track(activity, "visit", activity.getIntent() == null ? "" : String.valueOf(activity.getIntent().getAction()));
    }
}
