package unnamed;

import com.rennonix.ga.model.guild.GuildAnnDetail;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The guild tribe's announcements through the server ("guild.tribe.announces"), newest first, read
 * a page at a time; the pages read so far are kept.
 */
public class GuildAnnService {

    public static final int PAGE_SIZE = 20;

    private final List<GuildAnnDetail> announcements = new ArrayList<>();

    /** The announcements read so far (empty before the first page). */
    public List<GuildAnnDetail> getGuildAnnDetail() {
        return new ArrayList<>(announcements);
    }

    /**
     * Reads the page starting at begin (0: the first page, which replaces what was kept); the
     * callback gets the page's List of GuildAnnDetail.
     */
    public void requestGuildTribeAnn(int begin, ShareCallback callback) {
        ServerRequest.send("guild.tribe.announces", ServerRequest.body("begin", begin, "count", PAGE_SIZE), callback, data -> {
            List<GuildAnnDetail> page = new ArrayList<>();
            JSONArray array = data.optJSONArray("announces");
            for (int i = 0; array != null && i < array.length(); i++) {
                GuildAnnounce announce = new GuildAnnounce();
                announce.title = array.getJSONObject(i).optString("title");
                announce.url = array.getJSONObject(i).optString("url");
                announce.timeSubscribe = array.getJSONObject(i).optInt("time");
                page.add(new GuildAnnDetail(announce));
            }
            if (begin == 0) {
                announcements.clear();
            }
            announcements.addAll(page);
            return new Object[]{page};
        });
    }
}
