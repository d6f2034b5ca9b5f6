package unnamed;

import com.rennonix.ga.net.protocol.YProtocol;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Users' photo albums on the server.
 */
public class AlbumManager {

    /** The URLs of the user's album photos: the callback gets them as a list. */
    public void getUserAlbumPhoto(int uid, ShareCallback callback) {
        YProtocol.request("user.album", ContactManager.body("uid", uid), (code, data) -> {
            List<String> urls = new ArrayList<>();
            JSONArray photos = data == null ? null : data.optJSONArray("photos");
            for (int i = 0; photos != null && i < photos.length(); i++) {
                urls.add(photos.optString(i));
            }
            ShareCallback.deliver(callback, code, code == 0 || data == null ? "" : data.optString("message"), urls);
        });
    }
}
