/*
 * Stores false for allow_mobile_download in the game_download preferences, the same file and key
 * the confirm listener sets to true, then dismisses the alert.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.rennonix.ga.base.util.ResourceHelper;

/**
 * "OK" on the Wi-Fi-lost alert: downloads wait for Wi-Fi.
 */
public class WifiChangeCancelListener implements View.OnClickListener {

    private final DialogFragment dialog;

    public WifiChangeCancelListener(Activity activity, DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ResourceHelper.getPreferencesProxy(WifiChangeConfirmListener.PREFS)
                .putBoolean(WifiChangeConfirmListener.KEY_ALLOW_MOBILE, false);
        dialog.dismiss();
    }
}
