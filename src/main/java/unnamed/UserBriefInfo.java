package unnamed;

import org.json.JSONObject;

/**
 * A user in a list of search results or recommendations: uid, account and nickname.
 */
public class UserBriefInfo {

    public int uid;
    public String account;
    public String nickname;

    public UserBriefInfo(int uid, String account, String nickname) {
        this.uid = uid;
        this.account = account;
        this.nickname = nickname;
    }

    public UserBriefInfo(JSONObject json) {
        this(json.optInt("uid"), json.optString("account"), json.optString("nickname"));
    }

    @Override
    public String toString() {
        return nickname + "(" + account + ")";
    }
}
