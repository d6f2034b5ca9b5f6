package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Short forms of long links (for sharing), made by the server; the callback gets the List of
 * short links, in the order of the long ones.
 */
public final class ShortUrlService {

    private ShortUrlService() {
    }

    public static void requestShortUrls(ShareCallback callback, List<String> longUrls) {
        ServerRequest.send("url.shorten", ServerRequest.body("urls", new JSONArray(longUrls)), callback, data -> {
            List<String> urls = new ArrayList<>();
            JSONArray array = data.optJSONArray("urls");
            for (int i = 0; array != null && i < array.length(); i++) {
                urls.add(array.getString(i));
            }
            return new Object[]{urls};
        });
    }
}
