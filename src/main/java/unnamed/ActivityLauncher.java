package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opens the app's own share (to TT friends): the share target picker with the content in args
 * ("shareContent", "shareLink", "shareImageUrl", "ttShareType").
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launchTt(Activity activity, Bundle args) {
        if (activity == null) {
            return;
        }
        IntentRouter.openShareTarget(activity, args, args.getInt("ttShareType"), 1);
    }
}
