package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.signup.SummerPhoneExistFragment;

/**
 * "Sign in to this account": signs in the phone's account with the code the phone got.
 */
public class PhoneExistConfirmClick implements View.OnClickListener {

    private final SummerPhoneExistFragment fragment;

    public PhoneExistConfirmClick(SummerPhoneExistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showProgressDialog(fragment.getActivity(), R.string.logining);
        ServiceLocator.getLoginService().loginByCode(fragment.phone, fragment.code, fragment.uploadCallback);
    }
}
