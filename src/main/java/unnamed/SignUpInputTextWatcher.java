/*
 * Watches the phone and nickname inputs: after each edit SignUpFragment.updateButtonState
 * recomputes the form's icons and submit button from the current inputs.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.user.signup.SignUpFragment;

/**
 * The sign-up form's the phone or nickname changed: its icons and submit follow.
 */
public class SignUpInputTextWatcher implements TextWatcher {

    private final SignUpFragment fragment;

    public SignUpInputTextWatcher(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The before-change and during-change callbacks stay empty, so the update runs once per edit,
     * with the text already changed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SignUpFragment.updateButtonState(fragment);
    }
}
