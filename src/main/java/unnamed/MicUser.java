package unnamed;

import org.json.JSONObject;

/**
 * A user of a voice channel (on a mic, in the member list, or shown on a card): uid, account and
 * nickname, with whether the user is an admin of the room and the mic the user is on (0: none).
 */
public class MicUser {

    public int uid;
    public String account = "";
    public String nickname = "";
    public boolean isAdmin;
    public int micId;

    public MicUser(int uid, String account, String nickname) {
        this.uid = uid;
        this.account = account == null ? "" : account;
        this.nickname = nickname == null ? "" : nickname;
    }

    /** The user as the server stand-in answers it. */
    public static MicUser fromJson(JSONObject json) {
        MicUser user = new MicUser(json.optInt("uid"), json.optString("account"), json.optString("nickname"));
        user.isAdmin = json.optBoolean("isAdmin");
        user.micId = json.optInt("micId");
        return user;
    }

    /** The nickname, as the live room's screens name it. */
    public String getNickName() {
        return nickname;
    }

    @Override
    public String toString() {
        return "MicUser{uid=" + uid + ", nickname=" + nickname + ", micId=" + micId + "}";
    }
}
