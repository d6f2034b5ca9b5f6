package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.user.setting.FloatVoiceActivity;

/**
 * "Refuse" on the usage-statistics dialog goes on to the floating-window permission, which the
 * voice ball needs all the same.
 */
public class StatPermissionNegativeListener implements DialogInterface.OnClickListener {

    private final FloatVoiceActivity activity;

    public StatPermissionNegativeListener(FloatVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkAndShowFloatWindowPermissionDialog();
    }
}
