package unnamed;

import android.os.Bundle;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.VerifyCodeFragment;

/**
 * The code entry's next: for a password reset (from type 2) the server checks the code; for a
 * sign-up (the agreement accepted) it signs up the phone with the code and the form's values.
 */
public class NextClickListener implements View.OnClickListener {

    private final VerifyCodeFragment fragment;

    public NextClickListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String code = fragment.codeInput.getText().toString().trim();
        if (code.isEmpty()) {
            fragment.toast(R.string.signup_empty_code);
            return;
        }
        if (fragment.fromType != 2 && !fragment.agreementCheck.isChecked()) {
            fragment.toast(R.string.signup_agree_first);
            return;
        }
        ToastUtil.hideKeyboard(fragment.getActivity(), fragment.codeInput);
        fragment.verifyResult = code;
        ToastUtil.showProgressDialog(fragment.getActivity(), R.string.loading);
        ShareCallback callback = VerifyCodeFragment.getRequestCallback(fragment);
        if (fragment.fromType == 2) {
            ServiceLocator.getUserService().checkVerifyCode(fragment.phone, code, callback);
            return;
        }
        Bundle args = fragment.getArguments();
        UserInfo2 info = new UserInfo2();
        info.phone = fragment.phone;
        info.password = fragment.password;
        info.nickname = args.getString("nickname");
        info.gender = args.getInt("gender", 0);
        ServiceLocator.getUserService().signup(info, code, args.getString("inviteCode"), callback);
    }
}
