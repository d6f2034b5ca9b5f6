package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the app can't run without: phone, microphone and storage.
 */
public final class PermissionChecker {

    static final String[] REQUIRED = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private PermissionChecker() {
    }

    private static List<String> missing(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : REQUIRED) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static boolean hasPermissions(Context context) {
        return missing(context).isEmpty();
    }

    /** Asks for the missing ones; the answer comes to onRequestPermissionsResult with this code. */
    public static void requestPermissions(Activity activity, int requestCode) {
        List<String> missing = missing(activity);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** Asks for the missing ones for an AndroidX fragment; the answer comes to its onRequestPermissionsResult. */
    public static void requestPermissions(androidx.fragment.app.Fragment fragment, int requestCode) {
        List<String> missing = missing(fragment.requireContext());
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    public static boolean isGranted(String[] permissions, int[] grantResults) {
        return verifyPermissions(permissions, grantResults);
    }

    /** True when every asked permission was granted (an empty answer is a cancelled request). */
    public static boolean verifyPermissions(String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasDenied(String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
