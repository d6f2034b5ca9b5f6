package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.FindPasswordFragment;
import com.rennonix.ga.client.user.signup.SummerSignupFragment;

/**
 * Input focus: the password recovery's clear button shows while the phone input is focused and
 * not empty; the sign-up step marks the focused input and refreshes its icons and button.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {

    private final Object host;

    public FocusChangeListener(FindPasswordFragment fragment) {
        this.host = fragment;
    }

    public FocusChangeListener(SummerSignupFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (host instanceof FindPasswordFragment) {
            FindPasswordFragment fragment = (FindPasswordFragment) host;
            boolean show = hasFocus && fragment.phoneInput.length() > 0;
            fragment.clearView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        } else if (host instanceof SummerSignupFragment) {
            SummerSignupFragment.setInputBackground(v, hasFocus);
            SummerSignupFragment.refreshState((SummerSignupFragment) host);
        }
    }
}
