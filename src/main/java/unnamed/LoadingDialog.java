package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A screen's loading indicator: a progress dialog with a message.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /** Shows the dialog with the message. */
    public void show(int messageRes) {
        setMessage(getContext().getString(messageRes));
        show();
    }
}
