package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signup.SignUpFragment;

/**
 * The sign-up form's focus: which of the password and invite code inputs is being typed in
 * decides their icons.
 */
public class SignUpFocusChangeListener implements View.OnFocusChangeListener {

    private final SignUpFragment fragment;

    public SignUpFocusChangeListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == fragment.passwordEdit) {
            fragment.passwordFocused = hasFocus;
        } else if (v == fragment.codeEdit) {
            fragment.codeFocused = hasFocus;
        }
        SignUpFragment.updateButtonState(fragment);
    }
}
