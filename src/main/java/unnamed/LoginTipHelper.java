package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.signup.ThirdPartySignUpActivity;
import com.rennonix.ga.stub.ThirdPartyAuth;

/**
 * Signs in with QQ (the first platform) or WeChat (the second): the platform's sign-in (here
 * its stand-in) says who signed in, and its answer comes back on the main looper as a pending
 * result, which checkPendingResult hands to LoginService. An identity with no account yet goes
 * on to the third-party sign-up; a cancelled platform sign-in only says so.
 */
public class LoginTipHelper {

    private static LoginTipHelper pendingHelper;
    private static ThirdPartyInfo pendingIdentity;

    private final Context context;

    public LoginTipHelper(Context context) {
        this.context = context;
    }

    public void loginWithFirstPlatform() {
        authorize(LoginService.LOGIN_TYPE_QQ);
    }

    public void loginWithSecondPlatform() {
        authorize(LoginService.LOGIN_TYPE_WECHAT);
    }

    private void authorize(int partnerType) {
        ThirdPartyAuth.Identity identity = ThirdPartyAuth.authorize(
                partnerType == LoginService.LOGIN_TYPE_QQ ? "qq" : "wechat");
        if (identity == null) {
            ToastUtil.dismissProgressDialog();
            ToastUtil.showToastRes(context, R.string.third_party_cancelled);
            return;
        }
        ThirdPartyInfo info = new ThirdPartyInfo();
        info.partnerType = partnerType;
        info.userId = identity.openId;
        info.userName = identity.nickname;
        info.avatarUrl = identity.avatar;
        info.tipMessage = context.getString(R.string.third_party_signup_tip, identity.nickname);
        synchronized (LoginTipHelper.class) {
            pendingHelper = this;
            pendingIdentity = info;
        }
        new Handler(Looper.getMainLooper()).post(LoginTipHelper::checkPendingResult);
    }

    /** Hands a platform sign-in that has come back, if any, to the server. */
    public static void checkPendingResult() {
        LoginTipHelper helper;
        ThirdPartyInfo identity;
        synchronized (LoginTipHelper.class) {
            helper = pendingHelper;
            identity = pendingIdentity;
            pendingHelper = null;
            pendingIdentity = null;
        }
        if (helper != null) {
            helper.signIn(identity);
        }
    }

    private void signIn(ThirdPartyInfo identity) {
        ServiceLocator.getLoginService().loginByThirdParty(identity, new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code == 0 && data.length > 0 && data[0] == null) {
                    ToastUtil.dismissProgressDialog();
                    Intent intent = new Intent(context, ThirdPartySignUpActivity.class);
                    if (!(context instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        });
    }
}
