package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment;

/**
 * Typing the confirm password shows its clear icon while it has text and updates whether the screen
 * may submit.
 */
public class ConfirmPasswordWatcher implements TextWatcher {

    private final PasswordUnSetVerifyCodeFragment fragment;

    public ConfirmPasswordWatcher(PasswordUnSetVerifyCodeFragment fragment) {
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
        BindingPhoneUtil.showClearIcon(fragment.confirmPasswordClearIcon, s);
        BindingPhoneUtil.updateSubmit(fragment);
    }
}
