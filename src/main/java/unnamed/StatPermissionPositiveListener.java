package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.rennonix.ga.client.user.setting.FloatVoiceActivity;

/**
 * "Allow" on the usage-statistics dialog opens the system page where the user allows it.
 */
public class StatPermissionPositiveListener implements DialogInterface.OnClickListener {

    private final FloatVoiceActivity activity;

    public StatPermissionPositiveListener(FloatVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
