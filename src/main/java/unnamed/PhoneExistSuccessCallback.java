package unnamed;

import com.rennonix.ga.client.user.signup.PhoneExistFragment;

/**
 * The phone-exists page signed the phone's account in: home, and the sign-up closes.
 */
public class PhoneExistSuccessCallback extends ResultCallback {

    private final PhoneExistFragment fragment;

    public PhoneExistSuccessCallback(PhoneExistFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgressDialog();
        IntentRouter.toHome(fragment.getActivity());
        fragment.finishActivity();
    }
}
