package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment;

/**
 * Submit on the screen for an account without a password: the code must be filled in, the new
 * password must be 6 to 16 characters and typed the same twice, and the agreement checked; then
 * the binding (which sets the password) is sent.
 */
public class PasswordUnSetSubmitClickListener implements View.OnClickListener {

    private final PasswordUnSetVerifyCodeFragment fragment;

    public PasswordUnSetSubmitClickListener(PasswordUnSetVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String code = fragment.verifyCodeEdit.getText().toString().trim();
        String password = fragment.newPasswordEdit.getText().toString();
        String wrongPassword = BindingPhoneUtil.checkPassword(password);
        if (code.isEmpty()) {
            fragment.toast("请输入验证码");
        } else if (wrongPassword != null) {
            fragment.toast(wrongPassword);
        } else if (!password.equals(fragment.confirmPasswordEdit.getText().toString())) {
            fragment.toast("两次输入的密码不一致");
        } else if (!fragment.agreementCheck.isChecked()) {
            fragment.toast("请先同意用户协议");
        } else {
            BindPhoneSubmit.submit(fragment, fragment.countdownTimer, fragment.phone, code, password);
        }
    }
}
