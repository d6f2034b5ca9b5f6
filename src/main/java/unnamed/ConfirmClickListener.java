package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.FindPasswordFragment;
import com.rennonix.ga.client.user.VerifyCodeFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * The password recovery's confirm: asks the server to send a verify code to the phone, then
 * opens the code entry; a refusal (e.g. an unregistered phone) shows the server's message.
 */
public class ConfirmClickListener implements View.OnClickListener {

    private final Object host;

    public ConfirmClickListener(FindPasswordFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof FindPasswordFragment) {
            sendCode((FindPasswordFragment) host);
        }
    }

    private static void sendCode(final FindPasswordFragment fragment) {
        final String phone = fragment.phoneInput.getText().toString().trim();
        if (!phone.matches("1\\d{10}")) {
            fragment.toast(R.string.signup_bad_phone);
            return;
        }
        ToastUtil.hideKeyboard(fragment.getActivity(), fragment.phoneInput);
        fragment.confirmButton.setEnabled(false);
        ServiceLocator.getUserService().sendVerifyCode(phone, UserService.PURPOSE_RESET, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                fragment.confirmButton.setEnabled(true);
                if (code == 0) {
                    VerifyCodeFragment.show(fragment.getFragmentManager(), phone);
                } else {
                    AlertDialogFragment dialog = AlertDialogFragment.newInstance(
                            fragment.getString(R.string.error_title), message);
                    dialog.showNegativeButton = false;
                    dialog.show(fragment.getFragmentManager(), "find_password_error");
                }
            }
        });
    }
}
