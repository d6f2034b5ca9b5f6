package unnamed;

import android.app.Activity;

/**
 * Back with a back target: HOME opens the home screen and closes this one.
 */
public final class AspectHelper {

    private AspectHelper() {
    }

    /** True when the back target was handled, so the default back must not run. */
    public static boolean handleBackTarget(Activity activity, int backTarget) {
        if (backTarget == BackTarget.HOME.value) {
            IntentRouter.toHome(activity);
            activity.finish();
            return true;
        }
        return false;
    }
}
