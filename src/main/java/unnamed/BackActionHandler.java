package unnamed;

import android.app.Activity;

/**
 * Back on a screen opened with a back target ("back_target" extra): the target (home) takes the
 * press and the screen closes; without one the screen's own back runs.
 */
public final class BackActionHandler {

    private BackActionHandler() {
    }

    /** True when the press was taken; args name what the screen shows (e.g. its circle id). */
    public static boolean handle(Activity activity, Object... args) {
        int target = activity.getIntent().getIntExtra("back_target", BackTarget.NONE.value);
        return AspectHelper.handleBackTarget(activity, target);
    }
}
