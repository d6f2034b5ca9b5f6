package unnamed;

import org.json.JSONObject;

/**
 * One of the signed-in user's conversations: who with, its last message and when, and how many of
 * its messages the user hasn't read.
 */
public class RecentChat {

    public final String account;
    public final String nickname;
    public final String text;
    public final long time;
    public final int unread;

    public RecentChat(JSONObject json) {
        account = json.optString("account");
        nickname = json.optString("nickname");
        text = json.optString("text");
        time = json.optLong("time");
        unread = json.optInt("unread");
    }
}
