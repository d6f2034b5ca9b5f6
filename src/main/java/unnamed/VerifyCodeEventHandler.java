/*
 * Restarts the resend countdown when a code is sent, for whichever of two fragment types built it;
 * host holds that fragment and onVerifyCodeSent branches on its runtime type.
 */
package unnamed;

import com.rennonix.ga.client.user.VerifyCodeFragment;
import com.rennonix.ga.client.user.signup.SummerSignupFragment;
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent;

/**
 * A code sent to the step's phone restarts the step's resend countdown.
 */
public class VerifyCodeEventHandler implements IVerifyCodeEvent {

    private final Object host;

    public VerifyCodeEventHandler(VerifyCodeFragment fragment) {
        this.host = fragment;
    }

    public VerifyCodeEventHandler(SummerSignupFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onVerifyCodeSent(String phone, int resendSeconds) {
        if (host instanceof VerifyCodeFragment) {
            VerifyCodeFragment fragment = (VerifyCodeFragment) host;
            // The phone must match the fragment's own, so a code sent to another number leaves
            // this countdown alone; a null countdown means there is nothing to restart.
            if (phone.equals(fragment.phone) && fragment.countDown != null) {
                fragment.countDown.start(resendSeconds);
            }
        } else if (host instanceof SummerSignupFragment) {
            SummerSignupFragment fragment = (SummerSignupFragment) host;
            // Same check for the sign-up fragment, whose countdown is its signupPresenter.
            if (phone.equals(fragment.phone) && fragment.signupPresenter != null) {
                fragment.signupPresenter.start(resendSeconds);
            }
        }
    }
}
