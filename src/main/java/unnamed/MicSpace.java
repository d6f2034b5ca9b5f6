package unnamed;

import org.json.JSONObject;

/**
 * One mic of a voice channel: its id, its state (1 open, 2 locked, 3 muted) and the user on it
 * (null when empty).
 */
public class MicSpace {

    public static final int STATE_OPEN = 1;
    public static final int STATE_LOCKED = 2;
    public static final int STATE_MUTED = 3;

    public int micId;
    public int state = STATE_OPEN;
    public MicUser user;

    public static MicSpace fromJson(JSONObject json) {
        MicSpace space = new MicSpace();
        space.micId = json.optInt("micId");
        space.state = json.optInt("state", STATE_OPEN);
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            space.user = MicUser.fromJson(user);
        }
        return space;
    }

    /** The user on the mic, as the live room's screens name it (null when empty). */
    public MicUser getChannelUser() {
        return user;
    }

    @Override
    public String toString() {
        return "MicSpace{micId=" + micId + ", state=" + state + ", user=" + user + "}";
    }
}
