package unnamed;

import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;

/**
 * The auth service: who is signed in on this device, as the server's session says.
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
        }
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
    public int getMyUid() {
        load();
        return lastLoginInfo == null ? 0 : lastLoginInfo.uid;
    }
}
