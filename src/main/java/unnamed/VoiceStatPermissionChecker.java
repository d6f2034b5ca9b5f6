package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * The voice ball finds the game in front through the usage statistics, which the user has to
 * allow in the system settings.
 */
public final class VoiceStatPermissionChecker {

    private VoiceStatPermissionChecker() {
    }

    /** True while the app may not read the usage statistics. */
    public static boolean needsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        return mode != AppOpsManager.MODE_ALLOWED;
    }
}
