package unnamed;

import android.app.Activity;

import com.rennonix.ga.R;

/**
 * Share messages shown to the user.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /** Tells the user that the share failed. */
    public static void showShareError(Activity activity) {
        if (activity != null) {
            ToastHelper.showToast(activity, activity.getString(R.string.share_failed));
        }
    }
}
