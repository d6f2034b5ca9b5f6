package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * The re-login screen's sign-in button: a QQ (login type 1) or WeChat (2) account signs in with
 * its platform again; a password account with the typed password, once the verification shown
 * after a refused password is passed.
 */
public class LoginButtonClick implements View.OnClickListener {

    private final ReLoginFragment fragment;

    public LoginButtonClick(ReLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.hideKeyboard(fragment.getActivity(), fragment.accountInput);
        int loginType = fragment.loginInfo.loginType;
        if (loginType == LoginService.LOGIN_TYPE_QQ || loginType == LoginService.LOGIN_TYPE_WECHAT) {
            ToastUtil.showProgressDialog(fragment.getActivity(), R.string.logining);
            if (loginType == LoginService.LOGIN_TYPE_QQ) {
                fragment.loginTipHelper.loginWithFirstPlatform();
            } else {
                fragment.loginTipHelper.loginWithSecondPlatform();
            }
            return;
        }
        String password = fragment.accountInput.getText().toString();
        if (password.isEmpty()) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.login_empty_password);
            return;
        }
        if (fragment.verifyView.getVisibility() == View.VISIBLE && !fragment.verifyView.isSelected()) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.login_verify_first);
            return;
        }
        fragment.doLogin(fragment.loginInfo.account, password);
    }
}
