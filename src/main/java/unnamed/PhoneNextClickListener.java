package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneInputFragment;
import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment;
import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment;

/**
 * "Next" on the phone number: a wrong number is refused at once; otherwise the server sends a
 * verify code to the phone and the code screen follows: with the account's password when the
 * account has one, with a new password to set when it has none. A refused send shows the
 * server's message.
 */
public class PhoneNextClickListener implements View.OnClickListener {

    public static final String PURPOSE_BIND = "bind";

    private final BindingPhoneInputFragment fragment;

    public PhoneNextClickListener(BindingPhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final String phone = fragment.phoneEdit.getText().toString().trim();
        if (!BindingPhoneUtil.isPhoneNumber(phone)) {
            fragment.toast("请输入正确的手机号");
            return;
        }
        fragment.showRequestProgress("正在发送验证码…");
        ServiceLocator.getUserService().sendVerifyCode(phone, PURPOSE_BIND, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                fragment.dismissRequestProgress();
                if (code != 0) {
                    fragment.toast(message);
                    return;
                }
                UserInfo2 me = AccountProvider.getAccountService().getMyInfo();
                Fragment next = me != null && me.hasPassword
                        ? new PasswordSetVerifyCodeFragment() : new PasswordUnSetVerifyCodeFragment();
                Bundle args = new Bundle();
                args.putString("phone", phone);
                next.setArguments(args);
                BindingPhoneUtil.show(fragment.getFragmentManager(), next);
            }
        });
    }
}
