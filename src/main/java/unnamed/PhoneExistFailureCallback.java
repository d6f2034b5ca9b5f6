/*
 * Ends a refused phone-exists sign-in by closing the progress dialog and toasting the message the
 * server returned.
 */
package unnamed;

import com.rennonix.ga.client.user.signup.PhoneExistFragment;

/**
 * The phone-exists page's sign-in was refused: its message shows.
 */
public class PhoneExistFailureCallback extends ResultCallback {

    private final PhoneExistFragment fragment;

    public PhoneExistFailureCallback(PhoneExistFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        // Closes the progress dialog that the confirm click opened before calling loginByCode.
        ToastUtil.dismissProgressDialog();
        fragment.toast(message);
    }
}
