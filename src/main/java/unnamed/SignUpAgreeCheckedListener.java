/*
 * The sign-up form's agreement checkbox: each change re-runs the form's button update.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.signup.SignUpFragment;

/**
 * The sign-up form's agreement: submit stays disabled while it is not ticked.
 */
public class SignUpAgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final SignUpFragment fragment;

    public SignUpAgreeCheckedListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SignUpFragment.updateButtonState(fragment);
        // This runs after updateButtonState, so an unticked box leaves the submit button disabled
        // whatever that update set.
        if (!isChecked) {
            fragment.getView().findViewById(R.id.sign_in_button).setEnabled(false);
        }
    }
}
