package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on an alert that ended the session: the cause is read, so it is cleared, and the user signs
 * in again from the welcome screen.
 */
public class KickedAlertListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public KickedAlertListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoginStatusManager loginManager = ServiceLocator.getLoginManager();
        loginManager.setKickedInfo(null);
        loginManager.setAutoLoginFailInfo(null);
        IntentRouter.toLogin(activity);
        activity.finish();
    }
}
