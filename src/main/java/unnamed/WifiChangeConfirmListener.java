/*
 * Stores true for the mobile-download flag and dismisses the alert. The cancel listener writes
 * false under the same preferences file and key, so the last button tapped decides.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.rennonix.ga.base.util.ResourceHelper;

/**
 * "Continue" on the Wi-Fi-lost alert: game downloads may go on over mobile data.
 */
public class WifiChangeConfirmListener implements View.OnClickListener {

    /**
     * These are public so the cancel listener writes the same file and key; renaming one changes
     * what both listeners store.
     */
    public static final String PREFS = "game_download";
    public static final String KEY_ALLOW_MOBILE = "allow_mobile_download";

    private final DialogFragment dialog;

    public WifiChangeConfirmListener(Activity activity, DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ResourceHelper.getPreferencesProxy(PREFS).putBoolean(KEY_ALLOW_MOBILE, true);
        dialog.dismiss();
    }
}
