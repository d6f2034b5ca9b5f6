package unnamed;

import android.app.Activity;

/**
 * OK on the alert: the user signs in again, as after a kick.
 */
public class AutoLoginFailListener extends KickedAlertListener {

    public AutoLoginFailListener(Activity activity) {
        super(activity);
    }
}
