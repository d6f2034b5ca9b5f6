package unnamed;

import android.app.Activity;

/**
 * What a closing page leaves behind: its keyboard and its toast.
 */
public final class ActivityCleaner {

    private ActivityCleaner() {
    }

    public static void release(Activity activity) {
        KeyboardHelper.hideKeyboard(activity);
        ToastUtil.cancel();
    }
}
