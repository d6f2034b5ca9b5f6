package unnamed;

import com.rennonix.ga.client.guidepage.HomePageGuidePageActivity;
import com.rennonix.ga.client.user.signup.SummerSignupFragment;
import com.rennonix.ga.service.user.ILoginEvent;

/**
 * Sign-ins while the sign-up code step shows: the new user (or one from the QQ / WeChat panel)
 * passes the home guide on the way home, and the sign-up closes; a refused panel sign-in shows
 * its message.
 */
public class LoginEventHandler implements ILoginEvent {

    private final SummerSignupFragment fragment;

    public LoginEventHandler(SummerSignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(UserInfo2 info, int recordId) {
        ToastUtil.dismissProgressDialog();
        fragment.thirdPartyPanel.signingIn = false;
        fragment.startActivity(new android.content.Intent(fragment.getActivity(), HomePageGuidePageActivity.class));
        fragment.finishActivity();
    }

    @Override
    public void onLoginFailed(String error, int retCode, String showToast, LoginFailedInfo failedInfo) {
        ToastUtil.dismissProgressDialog();
        if (fragment.thirdPartyPanel.signingIn) {
            fragment.thirdPartyPanel.signingIn = false;
            fragment.toast(error);
        }
    }
}
