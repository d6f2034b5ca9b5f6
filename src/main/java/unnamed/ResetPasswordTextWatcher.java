package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rennonix.ga.client.user.signin.ResetPasswordFragment;

/**
 * The new password's text: submit is enabled while it is not empty; the clear button shows
 * while it is focused and not empty.
 */
public class ResetPasswordTextWatcher implements TextWatcher {

    private final ResetPasswordFragment fragment;

    public ResetPasswordTextWatcher(ResetPasswordFragment fragment) {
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
        fragment.submitButton.setEnabled(s.length() > 0);
        boolean show = s.length() > 0 && fragment.passwordInput.isFocused();
        fragment.clearPhoneButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
