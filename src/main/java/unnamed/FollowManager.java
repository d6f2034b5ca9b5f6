package unnamed;

import com.rennonix.ga.net.protocol.YProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The follow lock: a user who locks his room brings the users who follow him into it. Its state
 * comes from the server ("channel.followLock").
 */
public class FollowManager {

    private boolean locked;

    /** Whether the signed-in user's room is locked for his followers (as last answered). */
    public boolean getMyFollowChannelStatus() {
        return locked;
    }

    public void updateMyFollowChannelLockStatus(int uid, boolean lock, final ShareCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("uid", uid).put("lock", lock);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
        YProtocol.request("channel.followLock", body, (code, data) -> {
            if (code == 0) {
                locked = data.optBoolean("locked");
            }
            ShareCallback.deliver(callback, code, data == null ? "" : data.optString("message"));
        });
    }
}
