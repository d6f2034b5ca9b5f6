package unnamed;

import com.rennonix.ga.client.user.ThirdpartyLoginHandleFragment;
import com.rennonix.ga.service.user.ILoginEvent;

/**
 * Results of the QQ / WeChat sign-in started from the handle fragment's panel: a success goes
 * home and closes the screen, a refusal shows the server's message.
 */
public class ThirdpartyLoginEvent implements ILoginEvent {

    private final ThirdpartyLoginHandleFragment fragment;

    public ThirdpartyLoginEvent(ThirdpartyLoginHandleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(UserInfo2 info, int recordId) {
        if (fragment.loginPanelFragment == null || !fragment.loginPanelFragment.signingIn) {
            return;
        }
        fragment.loginPanelFragment.signingIn = false;
        ToastUtil.dismissProgressDialog();
        IntentRouter.toHome(fragment.getActivity());
        fragment.finishActivity();
    }

    @Override
    public void onLoginFailed(String error, int retCode, String showToast, LoginFailedInfo failedInfo) {
        if (fragment.loginPanelFragment == null || !fragment.loginPanelFragment.signingIn) {
            return;
        }
        fragment.loginPanelFragment.signingIn = false;
        ToastUtil.dismissProgressDialog();
        fragment.toast(error);
    }
}
