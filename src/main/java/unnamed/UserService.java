package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.net.protocol.YProtocol;
import com.rennonix.ga.service.user.ILoginEvent;
import com.rennonix.ga.service.user.signup.ISignupEvent;
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent;

import org.json.JSONObject;

/**
 * Accounts by phone: verify codes (the server sends them by SMS), signing up, resetting a
 * password, and signing up a QQ / WeChat identity. Each answer goes to the request's callback;
 * a sent code is also told to IVerifyCodeEvent handlers, and a sign-up that signs the new user
 * in to ISignupEvent and ILoginEvent handlers.
 */
public class UserService {

    public static final String PURPOSE_SIGNUP = "signup";
    public static final String PURPOSE_RESET = "reset";

    /** Asks the server to send a verify code to the phone; the callback gets the resend seconds. */
    public void sendVerifyCode(final String phone, String purpose, final ShareCallback callback) {
        JSONObject body = new JSONObject();
        LoginService.put(body, "phone", phone);
        LoginService.put(body, "purpose", purpose);
        YProtocol.request("auth.sendCode", body, (code, data) -> {
            int seconds = data == null ? 0 : data.optInt("seconds");
            ShareCallback.deliver(callback, code, LoginService.message(data), seconds);
            if (code == 0) {
                EventCenter.notifyClients(IVerifyCodeEvent.class, "onVerifyCodeSent", phone, seconds);
            }
        });
    }

    /** Checks a code against the one the server sent to the phone, without using it up. */
    public void checkVerifyCode(String phone, String verifyCode, final ShareCallback callback) {
        JSONObject body = new JSONObject();
        LoginService.put(body, "phone", phone);
        LoginService.put(body, "code", verifyCode);
        YProtocol.request("auth.checkCode", body, (code, data) ->
                ShareCallback.deliver(callback, code, LoginService.message(data)));
    }

    /**
     * Signs up info's phone with its password, nickname and gender. The callback gets code 0 with
     * the user and whether the phone had an account already (then that account's user, and
     * nobody is signed in); on a new account the new user is signed in.
     */
    public void signup(UserInfo2 info, String verifyCode, String inviteCode, final ShareCallback callback) {
        JSONObject body = new JSONObject();
        LoginService.put(body, "phone", info.phone);
        LoginService.put(body, "password", info.password == null ? "" : info.password);
        LoginService.put(body, "nickname", info.nickname == null ? "" : info.nickname);
        LoginService.put(body, "gender", info.gender);
        LoginService.put(body, "code", verifyCode);
        LoginService.put(body, "inviteCode", inviteCode == null ? "" : inviteCode);
        YProtocol.request("auth.signup", body, (code, data) -> {
            if (code != 0) {
                ShareCallback.deliver(callback, code, LoginService.message(data));
                return;
            }
            JSONObject user = data.optJSONObject("user");
            if (data.optBoolean("phoneExists")) {
                UserInfo2 existing = new UserInfo2();
                existing.uid = user.optInt("uid");
                existing.account = user.optString("account");
                existing.nickname = user.optString("nickname");
                existing.gender = user.optInt("gender");
                existing.phone = user.optString("phone");
                ShareCallback.deliver(callback, 0, "", existing, true);
                return;
            }
            signedUp(user, LoginService.LOGIN_TYPE_PASSWORD, callback);
        });
    }

    /** Sets a new password for the phone's account with the code the server sent it. */
    public void resetPassword(String phone, String verifyCode, String password, final ShareCallback callback) {
        JSONObject body = new JSONObject();
        LoginService.put(body, "phone", phone);
        LoginService.put(body, "code", verifyCode);
        LoginService.put(body, "password", password);
        YProtocol.request("auth.resetPassword", body, (code, data) ->
                ShareCallback.deliver(callback, code, LoginService.message(data)));
    }

    /** Makes an account for a QQ / WeChat identity that has none and signs it in. */
    public void thirdPartySignup(final ThirdPartyInfo identity, String inviteCode, final ShareCallback callback) {
        JSONObject body = new JSONObject();
        LoginService.put(body, "platform", identity.platform());
        LoginService.put(body, "openId", identity.userId);
        LoginService.put(body, "nickname", identity.userName);
        LoginService.put(body, "inviteCode", inviteCode == null ? "" : inviteCode);
        YProtocol.request("auth.thirdParty.signup", body, (code, data) -> {
            if (code != 0) {
                ShareCallback.deliver(callback, code, LoginService.message(data));
                return;
            }
            AccountManager.getInstance().thirdPartyInfo = null;
            signedUp(data.optJSONObject("user"), identity.partnerType, callback);
        });
    }

    private void signedUp(JSONObject user, int loginType, ShareCallback callback) {
        UserInfo2 info = ServiceLocator.getLoginService().onSignedIn(user, loginType);
        ShareCallback.deliver(callback, 0, "", info, false);
        EventCenter.notifyClients(ISignupEvent.class, "onSuccess", info);
        EventCenter.notifyClients(ILoginEvent.class, "onLoginSuccess", info, 0);
    }

    /** The signed-in user's uid, 0 when nobody is signed in. */
    public int getMyUid() {
        return ServiceLocator.getUserSession().getMyUid();
    }
}
