package unnamed;

import org.json.JSONObject;

/**
 * The song a member plays in the current voice channel, as the server tells the room.
 */
public class PlayingMusic {

    public int uid;
    public String account = "";
    public String musicName = "";
    public int musicId;
    public boolean isPlaying;

    public static PlayingMusic fromJson(JSONObject json) {
        PlayingMusic music = new PlayingMusic();
        music.uid = json.optInt("uid");
        music.account = json.optString("account");
        music.musicName = json.optString("musicName");
        music.musicId = json.optInt("musicId");
        music.isPlaying = true;
        return music;
    }
}
