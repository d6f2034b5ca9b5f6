package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signin.ReLoginFragment;
import com.rennonix.ga.service.user.ILoginEvent;

/**
 * The re-login screen's sign-in results: a success goes home and closes the screen; a refusal
 * shows the server's message and, for a password, asks for the verification before the next try.
 */
public class LoginEventListener implements ILoginEvent {

    private final ReLoginFragment fragment;

    public LoginEventListener(ReLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(UserInfo2 info, int recordId) {
        ToastUtil.dismissProgressDialog();
        IntentRouter.toHome(fragment.getActivity());
        fragment.finishActivity();
    }

    @Override
    public void onLoginFailed(String error, int retCode, String showToast, LoginFailedInfo failedInfo) {
        ToastUtil.dismissProgressDialog();
        if (fragment.loginInfo.loginType == LoginService.LOGIN_TYPE_PASSWORD) {
            fragment.accountInput.setText("");
            fragment.verifyView.setSelected(false);
            fragment.verifyView.setVisibility(View.VISIBLE);
        }
        ReLoginFragment.showAlertDialog(fragment, error).show(fragment.getFragmentManager(), "login_failed");
    }
}
