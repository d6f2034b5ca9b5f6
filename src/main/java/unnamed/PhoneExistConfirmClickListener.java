package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.signup.PhoneExistFragment;

/**
 * "Sign in to this account" on the phone-exists page: signs the phone's account in with the
 * code the phone got.
 */
public class PhoneExistConfirmClickListener implements View.OnClickListener {

    private final PhoneExistFragment fragment;

    public PhoneExistConfirmClickListener(PhoneExistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showProgressDialog(fragment.getActivity(), R.string.logining);
        fragment.service.loginByCode(fragment.phone, fragment.code, fragment.successCallback, fragment.failureCallback);
    }
}
