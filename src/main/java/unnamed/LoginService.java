package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.net.protocol.YProtocol;
import com.rennonix.ga.service.user.ILoginEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signing in: with an account and password, with a phone and the verify code the server sent it,
 * or with a QQ / WeChat identity. A sign-in the server accepts becomes the session (UserSession2
 * reads it again), is remembered on the device as the last sign-in ("login_info" preferences)
 * and is told to ILoginEvent handlers; a refused one is told to them with the server's message.
 */
public class LoginService {

    public static final int LOGIN_TYPE_PASSWORD = 0;
    public static final int LOGIN_TYPE_QQ = 1;
    public static final int LOGIN_TYPE_WECHAT = 2;

    private static final String PREFS = "login_info";

    /**
     * The account that signed in last on this device (kept after a sign-out), or the session's
     * user when the device remembers none; null when neither is there.
     */
    public UserInfo2 getLastLoginInfo() {
        ResourceHelper.PreferencesProxy prefs = ResourceHelper.getPreferencesProxy(PREFS);
        if (prefs.getInt("uid") != 0) {
            UserInfo2 info = new UserInfo2();
            info.uid = prefs.getInt("uid");
            info.account = prefs.getString("account");
            info.nickname = prefs.getString("nickname");
            info.phone = prefs.getString("phone");
            info.loginType = prefs.getInt("loginType");
            return info;
        }
        UserInfo2 session = ServiceLocator.getUserSession().getLastLoginInfo();
        if (session == null) {
            return null;
        }
        UserInfo2 info = new UserInfo2();
        info.uid = session.uid;
        info.account = session.account;
        info.nickname = session.nickname;
        info.phone = session.phone != null ? session.phone : session.account;
        return info;
    }

    /** True while the server's session has a signed-in user. */
    public boolean isLogin() {
        return ServiceLocator.getUserSession().getMyUid() != 0;
    }

    /** Asks the server who is signed in; the callback gets the uid (0 for nobody). */
    public void queryLoginStatus(final ShareCallback callback) {
        YProtocol.request("auth.session", null, (code, data) ->
                ShareCallback.deliver(callback, code, message(data), data == null ? 0 : data.optInt("uid")));
    }

    public void loginByName(String account, String password, ShareCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "account", account);
        put(body, "password", password);
        login("auth.login", body, LOGIN_TYPE_PASSWORD, callback);
    }

    /** Signs in with a phone and the verify code the server sent it. */
    public void loginByCode(String phone, String code, ShareCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "phone", phone);
        put(body, "code", code);
        login("auth.loginByCode", body, LOGIN_TYPE_PASSWORD, callback);
    }

    /** One-tap sign-in with the carrier's token for the SIM's phone number. */
    public void loginByCarrierToken(String token, ShareCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "token", token);
        login("auth.carrierLogin", body, LOGIN_TYPE_PASSWORD, callback);
    }

    /**
     * Signs in with a QQ (LOGIN_TYPE_QQ) or WeChat identity. When no account is bound to it yet,
     * the identity is kept in AccountManager for the third-party sign-up and the callback gets
     * code 0 with a null user.
     */
    public void loginByThirdParty(final ThirdPartyInfo identity, final ShareCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "platform", identity.platform());
        put(body, "openId", identity.userId);
        put(body, "nickname", identity.userName);
        YProtocol.request("auth.thirdParty.login", body, (code, data) -> {
            if (code == 0 && !data.optBoolean("bound")) {
                identity.status = ThirdPartyInfo.STATUS_NEW;
                AccountManager.getInstance().thirdPartyInfo = identity;
                ShareCallback.deliver(callback, 0, "", (Object) null);
                return;
            }
            onAnswer(code, data, identity.partnerType, callback);
        });
    }

    private void login(String command, JSONObject body, final int loginType, final ShareCallback callback) {
        YProtocol.request(command, body, (code, data) -> onAnswer(code, data, loginType, callback));
    }

    /** A sign-in answer: the user on success, else the server's message. */
    void onAnswer(int code, JSONObject data, int loginType, ShareCallback callback) {
        if (code == 0) {
            UserInfo2 info = onSignedIn(data.optJSONObject("user") != null ? data.optJSONObject("user") : data, loginType);
            ShareCallback.deliver(callback, 0, "", info);
            EventCenter.notifyClients(ILoginEvent.class, "onLoginSuccess", info, 0);
        } else {
            String message = message(data);
            ShareCallback.deliver(callback, code, message);
            EventCenter.notifyClients(ILoginEvent.class, "onLoginFailed", message, code, message, new LoginFailedInfo());
        }
    }

    /** Remembers the user who signed in and has the session read again. */
    UserInfo2 onSignedIn(JSONObject user, int loginType) {
        UserInfo2 info = new UserInfo2();
        info.uid = user.optInt("uid");
        info.account = user.optString("account");
        info.nickname = user.optString("nickname");
        info.phone = user.optString("phone");
        info.gender = user.optInt("gender");
        info.loginType = loginType;
        ResourceHelper.PreferencesProxy prefs = ResourceHelper.getPreferencesProxy(PREFS);
        prefs.putInt("uid", info.uid);
        prefs.putString("account", info.account);
        prefs.putString("nickname", info.nickname);
        prefs.putString("phone", info.phone);
        prefs.putInt("loginType", loginType);
        ServiceLocator.getUserSession().refresh();
        return info;
    }

    static String message(JSONObject data) {
        return data == null ? "" : data.optString("message");
    }

    static void put(JSONObject body, String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
