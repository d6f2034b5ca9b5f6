/*
 * Passes the switch's checked state straight to PasswordInputs.showPassword for the new-password
 * input. The switch's state is the only input.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rennonix.ga.client.user.signin.ResetPasswordFragment;

/**
 * The new-password page's "show password" switch.
 */
public class ResetShowPasswordListener implements CompoundButton.OnCheckedChangeListener {

    private final ResetPasswordFragment fragment;

    public ResetShowPasswordListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // No state is kept here, so the input follows every flip of the switch.
        PasswordInputs.showPassword(fragment.passwordInput, isChecked);
    }
}
