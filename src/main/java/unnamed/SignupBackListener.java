package unnamed;

import com.rennonix.ga.client.user.signup.SummerSignupFragment;

/**
 * The answer that comes back for a resent sign-up code: a refusal shows its message (the
 * countdown restarts through the verify-code event when a code went out).
 */
public class SignupBackListener extends ShareCallback {

    private final SummerSignupFragment fragment;

    public SignupBackListener(SummerSignupFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            SummerSignupFragment.showSignupError(fragment, code, message);
        }
    }
}
