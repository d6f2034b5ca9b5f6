package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the sign-up step's icons and submit button as its inputs change.
 */
public class PhoneTextWatcher implements TextWatcher {

    /** The sign-up code step whose name and password inputs this watches, if any. */
    private com.rennonix.ga.client.user.signup.SummerSignupFragment signupFragment;

    public PhoneTextWatcher(com.rennonix.ga.client.user.signup.SummerSignupFragment fragment) {
        this.signupFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (signupFragment != null) {
            com.rennonix.ga.client.user.signup.SummerSignupFragment.refreshState(signupFragment);
        }
    }
}
