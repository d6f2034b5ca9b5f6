package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment;

/**
 * Submit on the screen for an account with a password: the code and the password must be filled
 * in and the agreement checked; then the binding is sent.
 */
public class PasswordSetSubmitClickListener implements View.OnClickListener {

    private final PasswordSetVerifyCodeFragment fragment;

    public PasswordSetSubmitClickListener(PasswordSetVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String code = fragment.verifyCodeEdit.getText().toString().trim();
        String password = fragment.passwordEdit.getText().toString();
        if (code.isEmpty()) {
            fragment.toast("请输入验证码");
        } else if (password.isEmpty()) {
            fragment.toast("请输入密码");
        } else if (!fragment.agreementCheck.isChecked()) {
            fragment.toast("请先同意用户协议");
        } else {
            BindPhoneSubmit.submit(fragment, fragment.countdownTimer, fragment.phone, code, password);
        }
    }
}
