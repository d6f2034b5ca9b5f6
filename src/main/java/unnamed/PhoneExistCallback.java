package unnamed;

import com.rennonix.ga.client.user.signup.SummerPhoneExistFragment;

/**
 * The answer to signing in, on the phone-exists page, the account the phone has: a success goes
 * home and closes the sign-up; a refusal (e.g. an expired code) shows its message.
 */
public class PhoneExistCallback extends ShareCallback {

    protected final SummerPhoneExistFragment fragment;

    public PhoneExistCallback(SummerPhoneExistFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgressDialog();
        if (code == 0) {
            IntentRouter.toHome(fragment.getActivity());
            fragment.finishActivity();
        } else {
            fragment.toast(message);
        }
    }
}
