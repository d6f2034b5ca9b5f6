package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the signed-in user's circle messages (comments and replies on their topics and
 * comments), newest first, and whether older ones remain.
 */
public class MessageList {

    /** One circle message: who wrote what on which topic of which circle, and when. */
    public static class Message {
        public int msgId;
        public int circleId;
        public String circleName;
        public int topicId;
        public String fromName;
        public String fromAccount;
        public String content;
        public int time;

        Message(JSONObject json) {
            msgId = json.optInt("msgId");
            circleId = json.optInt("circleId");
            circleName = json.optString("circleName");
            topicId = json.optInt("topicId");
            JSONObject from = json.optJSONObject("from");
            fromName = from == null ? "" : from.optString("name");
            fromAccount = from == null ? "" : from.optString("account");
            content = json.optString("content");
            time = json.optInt("time");
        }
    }

    public final List<Message> messages = new ArrayList<>();
    public final boolean hasMore;

    public MessageList(JSONObject json) {
        JSONArray array = json.optJSONArray("messages");
        for (int i = 0; array != null && i < array.length(); i++) {
            messages.add(new Message(array.optJSONObject(i)));
        }
        hasMore = json.optBoolean("hasMore");
    }

    /** The smallest id of the page, where the next (older) page starts; 0 for an empty page. */
    public int getMinMsgId() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).msgId;
    }
}
