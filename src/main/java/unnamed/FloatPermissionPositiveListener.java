package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.rennonix.ga.client.user.setting.FloatVoiceActivity;

/**
 * "Allow" on the floating-window dialog opens the system page that lets this app draw over
 * other apps.
 */
public class FloatPermissionPositiveListener implements DialogInterface.OnClickListener {

    private final FloatVoiceActivity activity;

    public FloatPermissionPositiveListener(FloatVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
