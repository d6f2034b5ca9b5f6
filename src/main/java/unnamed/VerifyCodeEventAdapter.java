/*
 * Reacts to login results for the fragment's third-party panel, acting only while that panel's
 * signingIn flag is set and clearing it first, so one attempt is handled by only one of the two
 * callbacks.
 */
package unnamed;

import com.rennonix.ga.client.user.signup.SummerVerifyCodeFragment;
import com.rennonix.ga.service.user.ILoginEvent;

/**
 * Sign-ins from the sign-up's QQ / WeChat panel: a success goes home and closes the sign-up, a
 * refusal shows the server's message.
 */
public class VerifyCodeEventAdapter implements ILoginEvent {

    private final SummerVerifyCodeFragment fragment;

    public VerifyCodeEventAdapter(SummerVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(UserInfo2 info, int recordId) {
        // Results that arrive while the flag is clear are ignored, e.g. a second callback for an
        // attempt already handled.
        if (!fragment.thirdPartyPanel.signingIn) {
            return;
        }
        fragment.thirdPartyPanel.signingIn = false;
        // The progress dialog is closed before leaving for home, on success as on failure.
        ToastUtil.dismissProgressDialog();
        IntentRouter.toHome(fragment.getActivity());
        fragment.finishActivity();
    }

    @Override
    public void onLoginFailed(String error, int retCode, String showToast, LoginFailedInfo failedInfo) {
        if (!fragment.thirdPartyPanel.signingIn) {
            return;
        }
        fragment.thirdPartyPanel.signingIn = false;
        ToastUtil.dismissProgressDialog();
        // The user sees the error text; showToast is not used.
        fragment.toast(error);
    }
}
