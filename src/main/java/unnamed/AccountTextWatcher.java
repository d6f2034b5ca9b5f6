package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * The password input's text: the sign-in button is enabled while it is not empty, and its clear
 * button shows while it is focused and not empty.
 */
public class AccountTextWatcher implements TextWatcher {

    private final ReLoginFragment fragment;

    public AccountTextWatcher(ReLoginFragment fragment) {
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
        fragment.loginButton.setEnabled(s.length() > 0);
        boolean show = s.length() > 0 && fragment.accountInput.isFocused();
        fragment.clearButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
