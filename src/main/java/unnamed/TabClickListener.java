package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signup.SummerVerifyCodeFragment;

/**
 * The sign-up's sign-in / sign-up tabs: the sign-in tab opens the sign-in instead; the sign-up
 * tab is the page itself.
 */
public class TabClickListener implements View.OnClickListener {

    private final Object host;

    public TabClickListener(SummerVerifyCodeFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof SummerVerifyCodeFragment) {
            SummerVerifyCodeFragment fragment = (SummerVerifyCodeFragment) host;
            if (v == fragment.loginTabView) {
                IntentRouter.toSignIn(fragment.getActivity());
                fragment.finishActivity();
            }
        }
    }
}
