package unnamed;

import org.json.JSONObject;

/**
 * A song of the server's music library (history, recommendations, search results). In the music
 * list an id of -200 marks a frame row and -100 a section title (its name).
 */
public class ChannelMusicInfo {

    public int id;
    public String name = "";
    public String singer = "";
    public String album = "";
    public String cover = "";

    public ChannelMusicInfo(int id) {
        this.id = id;
    }

    public static ChannelMusicInfo fromJson(JSONObject json) {
        ChannelMusicInfo info = new ChannelMusicInfo(json.optInt("id"));
        info.name = json.optString("name");
        info.singer = json.optString("singer");
        info.album = json.optString("album");
        info.cover = json.optString("cover");
        return info;
    }
}
