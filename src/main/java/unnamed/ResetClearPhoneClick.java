/*
 * Empties the new-password input when the clear button is tapped.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signin.ResetPasswordFragment;

/**
 * The new-password page's clear button: empties the password input.
 */
public class ResetClearPhoneClick implements View.OnClickListener {

    private final ResetPasswordFragment fragment;

    public ResetClearPhoneClick(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Setting empty text also notifies any TextWatcher attached to this input.
        fragment.passwordInput.setText("");
    }
}
