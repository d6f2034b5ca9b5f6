package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.signin.ResetPasswordFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * The new-password page's submit: a password that keeps the rule is set for the phone's account
 * with the verified code; then the recovery closes (the user signs in with it). A refusal shows
 * the server's message.
 */
public class ResetSubmitClick implements View.OnClickListener {

    private final ResetPasswordFragment fragment;

    public ResetSubmitClick(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.passwordChecker == null) {
            fragment.passwordChecker = new PasswordChecker();
        }
        String password = fragment.passwordInput.getText().toString();
        int error = fragment.passwordChecker.check(password);
        if (error != 0) {
            fragment.toast(error);
            return;
        }
        ToastUtil.hideKeyboard(fragment.getActivity(), fragment.passwordInput);
        fragment.submitButton.setEnabled(false);
        ServiceLocator.getUserService().resetPassword(fragment.phone, fragment.code, password, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                fragment.submitButton.setEnabled(true);
                if (code == 0) {
                    fragment.toast(R.string.reset_password_done);
                    fragment.finishActivity();
                } else {
                    AlertDialogFragment dialog = AlertDialogFragment.newInstance(fragment.getString(R.string.error_title), message);
                    dialog.showNegativeButton = false;
                    dialog.show(fragment.getFragmentManager(), "reset_password_error");
                }
            }
        });
    }
}
