package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.rennonix.ga.client.user.signup.SignUpFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * OK on a sign-up form error: closes the dialog and puts the wrong input in focus, its text
 * selected for retyping.
 */
public class SignUpErrorDialogListener implements DialogInterface.OnClickListener {

    private final SignUpFragment fragment;
    private final AlertDialogFragment dialog;
    private final EditText input;

    public SignUpErrorDialogListener(SignUpFragment fragment, AlertDialogFragment dialog, EditText input) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
        if (input != null && fragment.isAdded()) {
            input.requestFocus();
            input.selectAll();
        }
    }
}
