package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches an input: the sign-up step refreshes its icons and submit button as its inputs change;
 * the phone-binding page hands each change of the number to its callback (none while null).
 */
public class PhoneTextWatcher implements TextWatcher {

    /** The sign-up code step whose name and password inputs this watches, if any. */
    private com.rennonix.ga.client.user.signup.SummerSignupFragment signupFragment;

    public PhoneTextChangeCallback callback;

    public PhoneTextWatcher() {
    }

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
        if (callback != null) {
            callback.onPhoneChanged(s.toString());
        }
    }
}
