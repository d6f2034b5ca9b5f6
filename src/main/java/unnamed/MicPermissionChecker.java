package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.rennonix.ga.base.util.ResourceHelper;

import java.lang.ref.WeakReference;

/**
 * Taking a mic needs the record-audio permission: with it the action runs; without it the
 * permission is asked for and the action follows once the host activity hands the answer to
 * onPermissionResult (a denial tells the callback).
 */
public final class MicPermissionChecker {

    public static final int REQUEST_CODE = 0x6d1c;
    public static final int ERR_NO_PERMISSION = -1401;

    private MicPermissionChecker() {
    }

    public static boolean isGranted() {
        WeakReference<Context> holder = ResourceHelper.getContextHolder();
        Context context = holder == null ? null : holder.get();
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static Runnable pendingAction;
    private static ShareCallback pendingDenied;

    static void runWithPermission(Activity activity, Runnable action, ShareCallback denied) {
        if (isGranted()) {
            action.run();
            return;
        }
        if (activity == null) {
            deny(denied);
            return;
        }
        pendingAction = action;
        pendingDenied = denied;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
    }

    private static void deny(ShareCallback denied) {
        ShareCallback.deliver(denied, ERR_NO_PERMISSION, ResourceHelper.getString(com.rennonix.ga.R.string.channel_mic_permission_needed));
    }

    /** The answer to the request made with REQUEST_CODE: runs the waiting action or denies it. */
    public static void onPermissionResult(boolean granted) {
        Runnable action = pendingAction;
        ShareCallback denied = pendingDenied;
        pendingAction = null;
        pendingDenied = null;
        if (action == null) {
            return;
        }
        if (granted) {
            action.run();
        } else {
            deny(denied);
        }
    }

    /** Asks for the permission if needed, then moves the signed-in user to the seat. */
    public static void requestThenChangeMic(Activity activity, final int channelId, final int micId, final ShareCallback callback) {
        runWithPermission(activity, () -> ServiceLocator.get(ChannelService.class).requestChangeMic(channelId, micId, callback), callback);
    }
}
