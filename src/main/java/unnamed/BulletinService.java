package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A guild's broadcasts (pinned bulletins) through the server ("bulletin.*"): listing them and
 * deleting one; the guild's chairman and admins manage them.
 */
public class BulletinService {

    /** One broadcast: id, author's nickname, text and time (seconds). */
    public static class BulletinInfo {
        public int id;
        public String nickname;
        public String content;
        public long time;
    }

    /** Whether the user may manage the broadcasts of the account (his guild's, as chairman or admin). */
    public boolean canSendBroadcast(String account, int uid) {
        GuildManager guildManager = ServiceLocator.getGuildManager();
        int role = guildManager.getMyGuildRole();
        return uid != 0 && account != null && account.equals(guildManager.getMyGuildAccount()) && (role == 1 || role == 2);
    }

    /** The broadcasts of the guild, newest first; the callback gets a List of BulletinInfo. */
    public void requestBulletinInfoList(int guildId, ShareCallback callback) {
        ServerRequest.send("bulletin.list", ServerRequest.body("guildId", guildId), callback, data -> new Object[]{parse(data)});
    }

    /** Deletes one broadcast of the guild; the callback gets the broadcasts left. */
    public void deleteBulletinInfo(int guildId, int id, ShareCallback callback) {
        ServerRequest.send("bulletin.delete", ServerRequest.body("guildId", guildId, "id", id), callback, data -> new Object[]{parse(data)});
    }

    private static List<BulletinInfo> parse(JSONObject data) {
        List<BulletinInfo> list = new ArrayList<>();
        JSONArray array = data.optJSONArray("broadcasts");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            BulletinInfo info = new BulletinInfo();
            info.id = json.optInt("id");
            info.nickname = json.optString("nickname");
            info.content = json.optString("content");
            info.time = json.optLong("time");
            list.add(info);
        }
        return list;
    }
}
