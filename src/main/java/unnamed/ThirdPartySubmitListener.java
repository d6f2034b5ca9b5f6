package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guidepage.HomePageGuidePageActivity;
import com.rennonix.ga.client.user.signup.ThirdPartySignupFragment;

/**
 * The third-party sign-up's confirm: makes an account for the QQ / WeChat identity (with the
 * invite code, if one is typed) and signs it in; the new user passes the home guide on the way
 * home. A refusal (e.g. an unknown invite code) shows its message.
 */
public class ThirdPartySubmitListener implements View.OnClickListener {

    private final ThirdPartySignupFragment fragment;

    public ThirdPartySubmitListener(ThirdPartySignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        ThirdPartyInfo identity = new ThirdPartyInfo();
        identity.userId = fragment.userId;
        identity.userName = fragment.userName;
        identity.partnerType = fragment.partnerType;
        ToastUtil.hideKeyboard(fragment.getActivity(), fragment.codeEdit);
        ToastUtil.showProgressDialog(fragment.getActivity(), R.string.loading);
        v.setEnabled(false);
        ServiceLocator.getUserService().thirdPartySignup(identity, fragment.codeEdit.getText().toString().trim(),
                new ShareCallback(fragment) {
                    @Override
                    public void onResult(int code, String message, Object... data) {
                        ToastUtil.dismissProgressDialog();
                        v.setEnabled(true);
                        if (code == 0) {
                            fragment.startActivity(new android.content.Intent(fragment.getActivity(), HomePageGuidePageActivity.class));
                            fragment.finishActivity();
                        } else {
                            fragment.toast(message);
                        }
                    }
                });
    }
}
