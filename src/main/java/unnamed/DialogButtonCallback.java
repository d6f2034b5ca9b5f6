/*
 * Dismisses the dialog before telling the callback, allowing state loss so that a click after the
 * state is saved still closes it. onConfirm always receives an empty string as its input.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * A dialog's button: closes the dialog and tells the callback.
 */
public class DialogButtonCallback implements View.OnClickListener {

    private final DialogFragment dialog;
    private final ChannelDialogHelper.Callback callback;

    public DialogButtonCallback(DialogFragment dialog, ChannelDialogHelper.Callback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        callback.onConfirm("");
    }
}
