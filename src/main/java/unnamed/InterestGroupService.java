package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.model.group.interest.InterestGroupContact;
import com.rennonix.ga.model.group.interest.InterestGroupResult;
import com.rennonix.ga.service.group.interest.InterestGroupEvent;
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
    private final List<InterestGroupContact> mine = new ArrayList<>();
    private boolean mineRequested;

    /** The interest groups the user is in, as last read (the first call reads them; InterestGroupEvent tells when they come). */
    public List<InterestGroupContact> getMyInterestGroupContactList() {
        if (!mineRequested) {
            loadMyInterestGroups(null);
        }
        synchronized (mine) {
            return new ArrayList<>(mine);
        }
    }

    /** The groups the user keeps among his contacts: his interest groups. */
    public List<GroupContact> getGroupContactList() {
        return new ArrayList<GroupContact>(getMyInterestGroupContactList());
    }

    /** Reads the interest groups the user is in; the callback gets the List of InterestGroupContact. */
    public void loadMyInterestGroups(ShareCallback callback) {
        mineRequested = true;
        ServerRequest.send("group.interest.mine", null, callback, data -> {
            List<InterestGroupContact> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("groups");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new InterestGroupContact(array.getJSONObject(i)));
            }
            synchronized (mine) {
                mine.clear();
                mine.addAll(list);
            }
            EventCenter.notifyClients(InterestGroupEvent.class, "onMyInterestGroupsChanged");
            return new Object[]{list};
        });
    }

    /**
     * Creates an interest group of the game in the city, with the user as its first member; the
     * callback gets the new group (InterestGroupContact).
     */
    public void createInterestGroup(int gameId, String name, String city, ShareCallback callback) {
        ServerRequest.send("group.interest.create", ServerRequest.body("gameId", gameId, "name", name, "city", city),
                callback, data -> {
                    loadMyInterestGroups(null);
                    return new Object[]{new InterestGroupContact(data)};
                });
    }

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
