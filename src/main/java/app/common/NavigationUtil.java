package app.common;

import android.app.Activity;
import android.content.Context;

import unnamed.IntentRouter;

/**
 * Leaving a screen for the app's main places.
 */
public final class NavigationUtil {

    private NavigationUtil() {
    }

    /** Home; the screen that leaves (an activity) closes. */
    public static void toHome(Context context) {
        IntentRouter.toHome(context);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** The main screen (home); the activity closes. */
    public static void toMain(Activity activity) {
        toHome(activity);
    }
}
