package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The medals the server described so far (with users' details), by id.
 */
public class MedalManager {

    private final Map<Integer, MedalInfo> medals = new HashMap<>();

    /** The medal with this id, null when none was described. */
    public synchronized MedalInfo getMedalInfo(int id) {
        return medals.get(id);
    }

    synchronized void apply(JSONArray list) {
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject medal = list.optJSONObject(i);
            medals.put(medal.optInt("id"), new MedalInfo(medal.optInt("id"), medal.optString("name"), medal.optString("iconUrl")));
        }
    }
}
