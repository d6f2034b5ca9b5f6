package unnamed;

import com.rennonix.ga.client.user.info.MySelfFragment;
import com.rennonix.ga.service.user.ILoginEvent;

/**
 * A sign-in on the me page's watch: the new user's nickname shows, and the version row follows.
 */
public class MySelfEventHandler implements ILoginEvent {

    private final MySelfFragment fragment;

    public MySelfEventHandler(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(UserInfo2 info, int recordId) {
        new MyUserInfoListener(fragment).onInfoChange(info);
        MySelfFragment.refreshVersionView(fragment);
    }

    @Override
    public void onLoginFailed(String error, int retCode, String showToast, LoginFailedInfo failedInfo) {
    }
}
