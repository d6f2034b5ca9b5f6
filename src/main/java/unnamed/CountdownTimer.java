package unnamed;

import android.widget.TextView;

import com.rennonix.ga.client.user.signup.SummerSignupFragment;

/**
 * The sign-up code step's resend countdown (see CountDown): another code goes to the phone
 * being signed up, its answer to the step's eventHandler. Starting it means a code was sent, so
 * the phone counts as verified for the step's inputs.
 */
public class CountdownTimer extends CountDown {

    public CountdownTimer(SummerSignupFragment fragment, TextView view) {
        super(fragment, view);
    }

    @Override
    public void start(int seconds) {
        ((SummerSignupFragment) fragment).phoneVerified = true;
        super.start(seconds);
    }

    @Override
    protected String phone() {
        return ((SummerSignupFragment) fragment).phone;
    }

    @Override
    protected String purpose() {
        return UserService.PURPOSE_SIGNUP;
    }

    @Override
    protected ShareCallback callback() {
        return ((SummerSignupFragment) fragment).eventHandler;
    }
}
