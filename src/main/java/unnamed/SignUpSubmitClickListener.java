/*
 * Checks the sign-up form in the order phone, password, nickname, agreement, stopping at the first
 * failure, then asks the user service to send a sign-up verify code. On success the callback opens
 * VerifyCodeFragment with the form's values as its arguments; on failure the error dialog points
 * at the phone input.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.VerifyCodeFragment;
import com.rennonix.ga.client.user.signup.SignUpFragment;

/**
 * The sign-up form's submit: a wrong phone, password or nickname shows its error on the input;
 * otherwise (the agreement ticked) the server sends a verify code to the phone and the code
 * entry opens with the form's values, where the sign-up finishes.
 */
public class SignUpSubmitClickListener implements View.OnClickListener {

    private final SignUpFragment fragment;

    public SignUpSubmitClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The phone and nickname are trimmed; the password is taken as typed, spaces included.
        final String phone = fragment.phoneEdit.getText().toString().trim();
        final String password = fragment.passwordEdit.getText().toString();
        final String nickname = fragment.nicknameEdit.getText().toString().trim();
        // matches needs the whole string to fit: exactly 11 digits starting with 1, so 13800000000
        // passes while +8613800000000 or a 10-digit number fails.
        if (!phone.matches("1\\d{10}")) {
            SignUpFragment.showErrorDialog(fragment, fragment.getString(R.string.signup_bad_phone), fragment.phoneEdit);
            return;
        }
        // check returns 0 for an acceptable password, otherwise a string resource id for the
        // message.
        int passwordError = new PasswordChecker().check(password);
        if (passwordError != 0) {
            SignUpFragment.showErrorDialog(fragment, fragment.getString(passwordError), fragment.passwordEdit);
            return;
        }
        if (nickname.isEmpty()) {
            SignUpFragment.showErrorDialog(fragment, fragment.getString(R.string.signup_empty_nickname), fragment.nicknameEdit);
            return;
        }
        CheckBox agree = (CheckBox) fragment.getView().findViewById(R.id.agree_checkbox);
        if (!agree.isChecked()) {
            fragment.toast(R.string.signup_agree_first);
            return;
        }
        ToastUtil.hideKeyboard(fragment.getActivity(), v);
        // The button stays disabled while the request is out, so repeated taps send no second
        // code; any answer enables it again.
        v.setEnabled(false);
        final View button = v;
        ServiceLocator.getUserService().sendVerifyCode(phone, UserService.PURPOSE_SIGNUP, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                button.setEnabled(true);
                if (code != 0) {
                    SignUpFragment.showErrorDialog(fragment, message, fragment.phoneEdit);
                    return;
                }
                // The invite code is read here, when the answer arrives, not at the tap; the other
                // values are the copies taken at the tap.
                Bundle args = new Bundle();
                args.putString("phone", phone);
                args.putString("pwd", password);
                args.putString("nickname", nickname);
                args.putInt("gender", fragment.selectedGender);
                args.putInt("fromtype", 1);
                args.putParcelable("smallface", fragment.avatarUri);
                args.putString("inviteCode", fragment.codeEdit.getText().toString().trim());
                VerifyCodeFragment verify = new VerifyCodeFragment();
                verify.setArguments(args);
                // Replacing the content and adding a back-stack entry lets back return to the
                // filled form.
                fragment.getFragmentManager().beginTransaction()
                        .replace(android.R.id.content, verify, VerifyCodeFragment.class.getSimpleName())
                        .addToBackStack(VerifyCodeFragment.class.getSimpleName())
                        .commit();
            }
        });
    }
}
