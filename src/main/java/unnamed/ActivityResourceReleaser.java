package unnamed;

import android.app.Activity;
import android.view.View;

/** Lets go of the soft keyboard that the focused view holds. */
public final class ActivityResourceReleaser {

    private ActivityResourceReleaser() {
    }

    public static void release(Activity activity, View focused) {
        ToastUtil.hideKeyboard(activity, focused);
    }
}
