package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneSuccess;

/**
 * Sends a binding of the phone with its code (and password) and moves on: a bound phone leaves
 * the flow's screens for the success screen, a refusal shows the server's message on the code
 * screen.
 */
final class BindPhoneSubmit {

    private BindPhoneSubmit() {
    }

    static void submit(final BaseFragment fragment, final VerifyCodeController countdown, final String phone,
            String code, String password) {
        fragment.showRequestProgress("正在绑定…");
        ServiceLocator.getUserInfoManager().bindPhone(phone, code, password, new ShareCallback(fragment) {
            @Override
            public void onResult(int result, String message, Object... data) {
                fragment.dismissRequestProgress();
                if (result != 0) {
                    fragment.toast(message);
                    return;
                }
                countdown.cancel();
                FragmentManager manager = fragment.getFragmentManager();
                // the flow's screens above the start screen go; the success screen takes their place
                manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                BindingPhoneSuccess success = new BindingPhoneSuccess();
                Bundle args = new Bundle();
                args.putString("phone", phone);
                success.setArguments(args);
                manager.beginTransaction()
                        .replace(com.rennonix.ga.R.id.fragment_container, success, BindingPhoneSuccess.class.getSimpleName())
                        .commit();
            }
        });
    }
}
