package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.net.protocol.YProtocol;
import com.rennonix.ga.service.user.info.IUserEvent$MyInfoChangeEvent;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;

/**
 * The auth service: who is signed in on this device, as the server's session says. The signed-in
 * user's info starts from the session (uid, account, nickname); the whole profile ("user.me")
 * follows, and it and each edit the server accepts update the info and tell
 * IUserEvent$MyInfoChangeEvent handlers.
 */
public class UserSession2 {

    private UserInfo2 lastLoginInfo;
    private boolean loaded;

    private synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        JSONObject user = AppServer.get().request("auth.session", null).optJSONObject("data");
        if (user != null && user.optInt("uid") != 0) {
            lastLoginInfo = new UserInfo2();
            lastLoginInfo.uid = user.optInt("uid");
            lastLoginInfo.account = user.optString("account");
            lastLoginInfo.nickname = user.optString("nickname");
            lastLoginInfo.accountName = lastLoginInfo.account;
            requestMyInfo();
        }
    }

    /** Asks the server for the signed-in user's whole profile. */
    public void requestMyInfo() {
        YProtocol.request("user.me", null, (code, data) -> {
            if (code == 0) {
                applyMyInfo(data);
            }
        });
    }

    /** Takes a profile the server answered with as the signed-in user's and tells the handlers. */
    public synchronized UserInfo2 applyMyInfo(JSONObject data) {
        UserInfo2 info = lastLoginInfo;
        if (info == null || data == null || data.optInt("uid") != info.uid) {
            return info;
        }
        info.account = data.optString("account", info.account);
        info.accountName = info.account;
        info.nickname = data.optString("nickname", info.nickname);
        info.alias = data.optString("alias");
        info.signature = data.optString("signature");
        info.phone = data.optString("phone");
        info.hasPassword = data.optBoolean("hasPassword", true);
        EventCenter.notifyClients(IUserEvent$MyInfoChangeEvent.class, "onInfoChange", info);
        return info;
    }

    /** Forgets what was read, so the next read asks the server's session again (after sign-in/out). */
    public synchronized void refresh() {
        loaded = false;
        lastLoginInfo = null;
    }

    /** The signed-in user's info, or null when nobody is signed in. */
    public UserInfo2 getMyInfo() {
        return getLastLoginInfo();
    }

    /** The signed-in user's account, or null when nobody is signed in. */
    public String getMyAccount() {
        UserInfo2 info = getLastLoginInfo();
        return info == null ? null : info.account;
    }

    /** The last user who signed in, or null when none is stored. */
    public UserInfo2 getLastLoginInfo() {
        load();
        return lastLoginInfo;
    }

    /** True when the last user signed out (no session is kept). */
    public boolean isLastUserLogout() {
        load();
        return lastLoginInfo == null;
    }

    /** The signed-in user's uid, 0 when nobody is signed in. */
    /** The page that invites a friend to the app on the signed-in user's behalf. */
    public String getMyInviteUrl() {
        return com.rennonix.ga.stub.AppServer.get().httpBaseUrl() + "/web/invite?account=" + getMyAccount();
    }

    public int getMyUid() {
        load();
        return lastLoginInfo == null ? 0 : lastLoginInfo.uid;
    }
}
