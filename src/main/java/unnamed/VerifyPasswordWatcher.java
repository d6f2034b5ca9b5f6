/*
 * Re-runs the sign-up fragment's refreshState after every edit of the watched input, so whatever
 * depends on the input's contents is recomputed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.user.signup.SummerVerifyCodeFragment;

/**
 * The sign-up password input changed: the step's icons and next button follow.
 */
public class VerifyPasswordWatcher implements TextWatcher {

    private final SummerVerifyCodeFragment fragment;

    public VerifyPasswordWatcher(SummerVerifyCodeFragment fragment) {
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
        // Runs once the text is final, so refreshState reads the new contents; the before and on
        // hooks stay empty.
        SummerVerifyCodeFragment.refreshState(fragment);
    }
}
