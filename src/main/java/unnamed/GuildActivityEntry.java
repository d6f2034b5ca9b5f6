package unnamed;

import org.json.JSONObject;

/**
 * The entry of a guild's running activity on its home page: the page it opens, its icon and text.
 */
public class GuildActivityEntry {
    public String entryUrl;
    public String entryIcoUrl;
    public String entryDesc;

    public static GuildActivityEntry fromJson(JSONObject json) {
        GuildActivityEntry entry = new GuildActivityEntry();
        entry.entryUrl = json.optString("url");
        entry.entryIcoUrl = json.optString("icon");
        entry.entryDesc = json.optString("desc");
        return entry;
    }
}
