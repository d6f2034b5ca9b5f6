package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The alert for what ends a session (a kick, a timeout, a failed automatic login).
 */
public class StrongAlertDialog extends AlertDialog {

    public StrongAlertDialog(Context context) {
        super(context);
    }
}
