/*
 * Text watcher on the verification code field: after each edit it recomputes whether the screen
 * may submit, and its two other callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment;

/**
 * Typing the code updates whether the screen may submit.
 */
public class PasswordSetCodeWatcher implements TextWatcher {

    private final PasswordSetVerifyCodeFragment fragment;

    public PasswordSetCodeWatcher(PasswordSetVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged runs once the edit is applied, so updateSubmit sees the new code rather
        // than the old one.
        BindingPhoneUtil.updateSubmit(fragment);
    }
}
