package unnamed;

import com.rennonix.ga.client.user.VerifyCodeFragment;

/**
 * The answer to a resent verify code: a refusal (e.g. asked too often) shows its message; a
 * code that went out restarts the countdown through the verify-code event.
 */
public class SendCallback extends ShareCallback {

    private final VerifyCodeFragment fragment;

    public SendCallback(VerifyCodeFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            VerifyCodeFragment.showError(fragment, code, message);
        }
    }
}
