package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signup.SummerVerifyCodeFragment;

/**
 * The sign-up inputs' focus: the focused input gets the highlighted box; the icons follow.
 */
public class VerifyFocusChangeListener implements View.OnFocusChangeListener {

    private final SummerVerifyCodeFragment fragment;

    public VerifyFocusChangeListener(SummerVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        SummerVerifyCodeFragment.setInputBackground(v, hasFocus);
        SummerVerifyCodeFragment.refreshState(fragment);
    }
}
