/*
 * After each edit of the watched field, this refreshes the sign-up step through the static
 * SummerSignupFragment.refreshState.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.user.signup.SummerSignupFragment;

/**
 * The sign-up code input changed: the step's icons and button follow.
 */
public class PhoneNumberWatcher implements TextWatcher {

    private final SummerSignupFragment fragment;

    public PhoneNumberWatcher(SummerSignupFragment fragment) {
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
        // It is called once the text is committed, so refreshState reads the new input; the before
        // and during hooks are empty.
        SummerSignupFragment.refreshState(fragment);
    }
}
