package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment;

/**
 * The code and password fields are outlined while they have the focus; the password's clear icon
 * shows only while the password has the focus and some text.
 */
public class PasswordSetFocusListener implements View.OnFocusChangeListener {

    private final PasswordSetVerifyCodeFragment fragment;

    public PasswordSetFocusListener(PasswordSetVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        PasswordSetVerifyCodeFragment.setFocusBackground(v, hasFocus);
        if (v == fragment.passwordEdit) {
            BindingPhoneUtil.showClearIcon(fragment.clearIcon, hasFocus ? fragment.passwordEdit.getText() : "");
        }
    }
}
