package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The guild circle (the guild's own topics) through the server: its newest topics for the guild
 * home, and how many comment messages the user has not read ("guild.circle.topics").
 */
public class GuildCircleManager {

    /** A topic of the guild circle: id, title, author's nickname and time (seconds). */
    public static class Topic {
        public int topicId;
        public String title;
        public String author;
        public long time;
    }

    private int newMessageCount;

    public int getNewMessageCount() {
        return newMessageCount;
    }

    /** The guild's newest topics; the callback gets a List of Topic. */
    public void requestGuildCircleTopicHomeList(int guildId, ShareCallback callback) {
        ServerRequest.send("guild.circle.topics", ServerRequest.body("guildId", guildId), callback, data -> {
            newMessageCount = data.optInt("newMessages");
            List<Topic> topics = new ArrayList<>();
            JSONArray array = data.optJSONArray("topics");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Topic topic = new Topic();
                topic.topicId = json.optInt("topicId");
                topic.title = json.optString("title");
                topic.author = json.optString("nickname");
                topic.time = json.optLong("time");
                topics.add(topic);
            }
            return new Object[]{topics};
        });
    }
}
