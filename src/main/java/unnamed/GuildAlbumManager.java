package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The guild album's news through the server ("guild.album.news"): the newest photos first, with
 * who added them.
 */
public class GuildAlbumManager {

    /** One photo added to a guild's album. */
    public static class AlbumNews {
        public int photoId;
        public String url;
        public String text;
        public String nickname;
        public String account;
        public long time;
    }

    /** A guild's album news; the callback gets a List of AlbumNews. */
    public void requestAlbumNews(long guildId, ShareCallback callback) {
        ServerRequest.send("guild.album.news", ServerRequest.body("guildId", guildId), callback, data -> {
            List<AlbumNews> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("news");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                AlbumNews news = new AlbumNews();
                news.photoId = json.optInt("photoId");
                news.url = json.optString("url");
                news.text = json.optString("text");
                news.nickname = json.optString("nickname");
                news.account = json.optString("account");
                news.time = json.optLong("time");
                list.add(news);
            }
            return new Object[]{list};
        });
    }

    private final java.util.Map<Long, List<com.rennonix.ga.model.guild.GuildPhotoInfo>> defaultPhotos = new java.util.HashMap<>();

    /** The photos of the guild's album read so far, null before the first answer. */
    public List<com.rennonix.ga.model.guild.GuildPhotoInfo> getGuildDefaultAlbumPhotoList(long guildId) {
        return defaultPhotos.get(guildId);
    }

    /** count photos of the guild's album from offset, newest first; the callback gets the ArrayList of GuildPhotoInfo. */
    public void requestGuildDefaultAlbumPhotoList(long guildId, int offset, int count, ShareCallback callback) {
        ServerRequest.send("guild.album.news", ServerRequest.body("guildId", guildId), callback, data -> {
            ArrayList<com.rennonix.ga.model.guild.GuildPhotoInfo> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("news");
            for (int i = offset; array != null && i < array.length() && i < offset + count; i++) {
                com.rennonix.ga.model.guild.GuildPhotoInfo photo = new com.rennonix.ga.model.guild.GuildPhotoInfo();
                photo.photoId = array.getJSONObject(i).optInt("photoId");
                photo.url = array.getJSONObject(i).optString("url");
                list.add(photo);
            }
            List<com.rennonix.ga.model.guild.GuildPhotoInfo> stored = defaultPhotos.get(guildId);
            if (offset > 0 && stored != null) {
                List<com.rennonix.ga.model.guild.GuildPhotoInfo> merged = new ArrayList<>(stored);
                merged.addAll(list);
                defaultPhotos.put(guildId, merged);
            } else {
                defaultPhotos.put(guildId, list);
            }
            return new Object[]{list};
        });
    }
}
