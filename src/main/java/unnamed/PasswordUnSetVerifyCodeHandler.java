/*
 * Listens for verify-code-sent events and restarts this screen's resend countdown only when the
 * event is for the screen's own phone.
 */
package unnamed;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment;
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent;

/**
 * A new code sent to this screen's phone starts its countdown again.
 */
public class PasswordUnSetVerifyCodeHandler implements IVerifyCodeEvent {

    private final PasswordUnSetVerifyCodeFragment fragment;

    public PasswordUnSetVerifyCodeHandler(PasswordUnSetVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVerifyCodeSent(String phone, int resendSeconds) {
        // Events for other numbers, or ones that come before the countdown timer exists, are
        // ignored; a null event phone would make equals throw.
        if (phone.equals(fragment.phone) && fragment.countdownTimer != null) {
            // A resendSeconds of 0 or less falls back to the default; for example, 45 starts at 45
            // and -1 starts at DEFAULT_SECONDS.
            fragment.countdownTimer.start(resendSeconds > 0 ? resendSeconds : VerifyCodeController.DEFAULT_SECONDS);
        }
    }
}
