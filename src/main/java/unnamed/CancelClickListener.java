/*
 * Holds only the dialog it closes, so it can serve any DialogFragment. Dismissing runs no other
 * action.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * A dialog's cancel action: closes the dialog.
 */
public class CancelClickListener implements View.OnClickListener {

    private final DialogFragment dialog;

    public CancelClickListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
