/*
 * Checks the sign-up form in a fixed order and, once every check passes, builds the account info
 * and starts the sign-up. Each failed check shows one toast and stops.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.signup.SummerSignupFragment;

/**
 * The sign-up code step's submit: with the code, a name and a password that keeps the rule,
 * signs the phone up (the answer goes to the step's actionHandler).
 */
public class SubmitClickListener2 implements View.OnClickListener {

    private final SummerSignupFragment fragment;

    public SubmitClickListener2(SummerSignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String code = fragment.codeEdit.getText().toString().trim();
        String nickname = fragment.nameEdit.getText().toString().trim();
        // Unlike the code and the name, the password is not trimmed, so its spaces count.
        String password = fragment.passwordEdit.getText().toString();
        if (code.isEmpty()) {
            fragment.toast(R.string.signup_empty_code);
            return;
        }
        if (nickname.isEmpty()) {
            fragment.toast(R.string.signup_empty_nickname);
            return;
        }
        // check gives 0 for an accepted password, otherwise a string resource id that becomes the
        // toast.
        int passwordError = new PasswordChecker().check(password);
        if (passwordError != 0) {
            fragment.toast(passwordError);
            return;
        }
        fragment.password = password;
        SummerSignupFragment.storeAvatar(fragment);
        UserInfo2 info = new UserInfo2();
        info.phone = fragment.phone;
        info.password = password;
        info.nickname = nickname;
        RadioGroup genders = (RadioGroup) fragment.getView().findViewById(R.id.reset_gender_group);
        int checked = genders.getCheckedRadioButtonId();
        // Male maps to 1 and female to 2; with nothing checked the id is -1, giving 0.
        info.gender = checked == R.id.gender_male ? 1 : checked == R.id.gender_female ? 2 : 0;
        ToastUtil.hideSoftInput(fragment.getActivity(), v);
        ToastUtil.showProgressDialog(fragment.getActivity(), R.string.loading);
        // The outcome arrives at the fragment's actionHandler, not here.
        ServiceLocator.getUserService().signup(info, code, null, fragment.actionHandler);
    }
}
