/*
 * Restarts the fragment's resend countdown when a verification code is reported sent to this
 * screen's phone.
 */
package unnamed;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment;
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent;

/**
 * A new code sent to this screen's phone starts its countdown again.
 */
public class PasswordSetVerifyCodeHandler implements IVerifyCodeEvent {

    private final PasswordSetVerifyCodeFragment fragment;

    public PasswordSetVerifyCodeHandler(PasswordSetVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVerifyCodeSent(String phone, int resendSeconds) {
        // Events for other phones are ignored, and so is any event that arrives before the
        // countdown timer exists.
        if (phone.equals(fragment.phone) && fragment.countdownTimer != null) {
            // A resend time of zero or less falls back to the default; for example, 60 starts at
            // 60 while 0 uses DEFAULT_SECONDS.
            fragment.countdownTimer.start(resendSeconds > 0 ? resendSeconds : VerifyCodeController.DEFAULT_SECONDS);
        }
    }
}
