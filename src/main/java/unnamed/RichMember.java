package unnamed;

import org.json.JSONObject;

/**
 * A member of a voice channel's rich list (who spent most in the room), highest first.
 */
public class RichMember {

    public int uid;
    public String account = "";
    public String nickname = "";
    public long richValue;

    public static RichMember fromJson(JSONObject json) {
        RichMember member = new RichMember();
        member.uid = json.optInt("uid");
        member.account = json.optString("account");
        member.nickname = json.optString("nickname");
        member.richValue = json.optLong("richValue");
        return member;
    }

    @Override
    public String toString() {
        return "RichMember{uid=" + uid + ", richValue=" + richValue + "}";
    }
}
