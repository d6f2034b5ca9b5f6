package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.signup.SummerSignupFragment;
import com.rennonix.ga.client.user.signup.SummerVerifyCodeFragment;

/**
 * The sign-up's next: with a valid phone and password and the agreement ticked, asks the server
 * to send a verify code to the phone and goes on to the code step; a refusal shows its message.
 */
public class SendCodeClickListener implements View.OnClickListener {

    private final SummerVerifyCodeFragment fragment;

    public SendCodeClickListener(SummerVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SummerVerifyCodeFragment.isReady(fragment)) {
            // paused: the tap came while another screen is on top
            return;
        }
        final String phone = fragment.codeEdit.getText().toString().trim();
        final String password = fragment.passwordEdit.getText().toString();
        CheckBox agree = (CheckBox) fragment.getView().findViewById(R.id.agreement_check);
        if (!phone.matches("1\\d{10}")) {
            fragment.toast(R.string.signup_bad_phone);
            return;
        }
        int passwordError = new PasswordChecker().check(password);
        if (passwordError != 0) {
            fragment.toast(passwordError);
            return;
        }
        if (agree != null && !agree.isChecked()) {
            fragment.toast(R.string.signup_agree_first);
            return;
        }
        ToastUtil.hideSoftInput(fragment.getActivity(), fragment.getView());
        v.setEnabled(false);
        final View button = v;
        ServiceLocator.getUserService().sendVerifyCode(phone, UserService.PURPOSE_SIGNUP, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                button.setEnabled(true);
                if (code == 0) {
                    SummerSignupFragment.showSignup(fragment.getFragmentManager(), phone, password);
                } else {
                    fragment.toast(message);
                }
            }
        });
    }
}
