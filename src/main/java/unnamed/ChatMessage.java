package unnamed;

import org.json.JSONObject;

/**
 * One message of a chat with an account: its id, the account it is with, its text and time (s).
 */
public class ChatMessage {
    public int msgId;
    public String account = "";
    public String content = "";
    public int time;

    public ChatMessage(JSONObject json) {
        msgId = json.optInt("msgId");
        account = json.optString("account");
        content = json.optString("content");
        time = json.optInt("time");
    }
}
