package unnamed;

import org.json.JSONObject;

/**
 * A message of a voice channel (a text, or a photo), with its sender.
 */
public class ChannelMessage {

    /** mediaType of a photo message (0: a text). */
    public static final int MEDIA_PHOTO = 1;

    public int channelId;
    public int uid;
    public String account = "";
    public String nickname = "";
    public String text = "";
    public long time;
    public int mediaType;
    public String mediaPath = "";

    public static ChannelMessage fromJson(JSONObject json) {
        ChannelMessage message = new ChannelMessage();
        message.channelId = json.optInt("channelId");
        message.uid = json.optInt("uid");
        message.account = json.optString("account");
        message.nickname = json.optString("nickname");
        message.text = json.optString("text");
        message.time = json.optLong("time");
        message.mediaType = json.optInt("mediaType");
        message.mediaPath = json.optString("mediaPath");
        return message;
    }
}
