package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment;

/**
 * The code screen's buttons: back leaves the screen (through the countdown, which stops); the
 * resend text asks the server for another code to the same phone (the countdown starts again
 * when it is sent), refused sends show the server's message.
 */
public class PasswordUnSetClickListener implements View.OnClickListener {

    private final PasswordUnSetVerifyCodeFragment fragment;

    public PasswordUnSetClickListener(PasswordUnSetVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v == fragment.backButton) {
            fragment.countdownTimer.handleBackPressed();
        } else if (v == fragment.sendCodeButton) {
            ServiceLocator.getUserService().sendVerifyCode(fragment.phone, PhoneNextClickListener.PURPOSE_BIND,
                    new ShareCallback(fragment) {
                        @Override
                        public void onResult(int code, String message, Object... data) {
                            if (code != 0) {
                                fragment.toast(message);
                            }
                        }
                    });
        }
    }
}
