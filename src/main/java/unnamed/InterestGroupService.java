package unnamed;

import com.rennonix.ga.model.group.interest.InterestGroupResult;
import com.rennonix.ga.model.group.interest.Location;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Interest groups through the server: a game's groups, near a place when one is given. The last
 * answer without a place is kept as the recommended list.
 */
public class InterestGroupService {

    private final List<InterestGroupResult> recommended = new ArrayList<>();

    public List<InterestGroupResult> getLatestRecommendedGroupList() {
        return new ArrayList<>(recommended);
    }

    /** The game's groups (in the location's city, if given); the callback gets the list. */
    public void searchGroupByGameId(int gameId, final Location location, ShareCallback callback) {
        ServerRequest.send("group.interest.search", ServerRequest.body("gameId", gameId,
                "city", location == null ? "" : location.getCity()), callback, data -> {
            List<InterestGroupResult> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("groups");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new InterestGroupResult(array.optJSONObject(i)));
            }
            if (location == null) {
                recommended.clear();
                recommended.addAll(list);
            }
            return new Object[]{list};
        });
    }
}
