package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * The progress dialog a float shows while one of its requests runs; the user may cancel it,
 * which cancelCallback hears.
 */
public class RequestProgressDialog {

    public DialogInterface.OnCancelListener cancelCallback;

    private ProgressDialog dialog;
    private String message;

    public void setMessage(String message) {
        this.message = message;
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    /** Shows the dialog in the window of manager's floats. */
    public void show(FloatManager manager, String tag) {
        if (manager == null || manager.getHost() == null) {
            return;
        }
        dismiss();
        dialog = new ProgressDialog(manager.getHost().getContext());
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancelCallback);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
