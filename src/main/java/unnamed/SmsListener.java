package unnamed;

import com.rennonix.ga.client.user.VerifyCodeFragment;
import com.rennonix.ga.client.user.signup.SMSReceiver;

/**
 * A verify code read from an incoming SMS fills the code input.
 */
public class SmsListener implements SMSReceiver.Listener {

    private final VerifyCodeFragment fragment;

    public SmsListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCode(String code) {
        fragment.prefillCode = code;
        if (fragment.codeInput != null) {
            fragment.codeInput.setText(code);
        }
    }
}
