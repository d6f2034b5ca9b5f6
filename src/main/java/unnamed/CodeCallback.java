package unnamed;

import com.rennonix.ga.client.user.signup.SummerVerifyCodeFragment;

/**
 * The sign-up phone input changed: the step's icons and next button follow.
 */
public class CodeCallback {

    private final SummerVerifyCodeFragment fragment;

    public CodeCallback(SummerVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    public void onTextChanged(String text) {
        SummerVerifyCodeFragment.refreshState(fragment);
    }
}
