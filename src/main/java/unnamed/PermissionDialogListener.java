package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.rennonix.ga.client.splash.SplashActivity;

/**
 * "Go to settings" on the permission alert opens the app's system settings; coming back from
 * there (request code 100) checks the permissions again.
 */
public class PermissionDialogListener implements DialogInterface.OnClickListener {

    private final SplashActivity activity;

    public PermissionDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 100);
    }
}
