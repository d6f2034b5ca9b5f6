/*
 * The re-login screen's show-password switch: each change of its checked state is passed to
 * PasswordInputs.showPassword and mirrored on the toggle icon.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * The "show password" switch: shows the password input's text plainly while checked.
 */
public class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {

    private final ReLoginFragment fragment;

    public ShowPasswordListener(ReLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PasswordInputs.showPassword(fragment.accountInput, isChecked);
        // The icon's selected state follows the switch, so both show the same mode.
        fragment.passwordToggleIcon.setSelected(isChecked);
    }
}
