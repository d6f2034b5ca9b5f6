package unnamed;

import android.app.Activity;

import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * Asks the server, when the re-login screen opens, whether this device is signed in already
 * (e.g. by another screen meanwhile); if so the screen goes home and closes.
 */
public class LoginStatusCallback extends ShareCallback {

    private final ReLoginFragment fragment;

    public LoginStatusCallback(ReLoginFragment fragment, Activity activity) {
        super(fragment);
        this.fragment = fragment;
        ServiceLocator.getLoginService().queryLoginStatus(this);
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0 && data.length > 0 && ((Integer) data[0]) != 0 && !fragment.isRemoving()) {
            IntentRouter.toHome(fragment.getActivity());
            fragment.finishActivity();
        }
    }
}
