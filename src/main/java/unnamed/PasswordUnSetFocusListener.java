package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment;

/**
 * The code and password fields are outlined while they have the focus; a password's clear icon
 * shows only while that password has the focus and some text.
 */
public class PasswordUnSetFocusListener implements View.OnFocusChangeListener {

    private final PasswordUnSetVerifyCodeFragment fragment;

    public PasswordUnSetFocusListener(PasswordUnSetVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        PasswordUnSetVerifyCodeFragment.setFocusBackground(v, hasFocus);
        if (v == fragment.newPasswordEdit) {
            BindingPhoneUtil.showClearIcon(fragment.newPasswordClearIcon, hasFocus ? fragment.newPasswordEdit.getText() : "");
        } else if (v == fragment.confirmPasswordEdit) {
            BindingPhoneUtil.showClearIcon(fragment.confirmPasswordClearIcon,
                    hasFocus ? fragment.confirmPasswordEdit.getText() : "");
        }
    }
}
