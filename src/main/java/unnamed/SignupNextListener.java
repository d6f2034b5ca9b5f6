package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.signup.SummerPhoneExistFragment;
import com.rennonix.ga.client.user.signup.SummerSignupFragment;

/**
 * The answer to the sign-up: a phone that has an account already opens the phone-exists page
 * with that account; a new account is signed in (the login event takes the screen home); a
 * refusal (a wrong or expired code) shows its message.
 */
public class SignupNextListener extends ShareCallback {

    private final SummerSignupFragment fragment;

    public SignupNextListener(SummerSignupFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgressDialog();
        if (code != 0) {
            SummerSignupFragment.showSignupError(fragment, code, message);
            return;
        }
        if ((Boolean) data[1]) {
            UserInfo2 existing = (UserInfo2) data[0];
            existing.password = fragment.password;
            existing.phone = fragment.phone;
            SummerPhoneExistFragment.showPhoneExist(fragment.getFragmentManager(), existing,
                    fragment.codeEdit.getText().toString().trim(), fragment.nameEdit.getText().toString().trim(),
                    fragment.avatarUri);
            return;
        }
        fragment.toast(R.string.signup_success);
    }
}
