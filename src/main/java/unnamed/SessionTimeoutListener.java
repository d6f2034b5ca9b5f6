package unnamed;

import android.app.Activity;

/**
 * OK on the alert: the user signs in again, as after a kick.
 */
public class SessionTimeoutListener extends KickedAlertListener {

    public SessionTimeoutListener(Activity activity) {
        super(activity);
    }
}
