package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's level, charm and wealth levels, the ids of the medals they wear and their ranks, as
 * the server gives them with the user's detail.
 */
public class UserLevelInfo {

    private final int level;
    private final int charmLevel;
    private final int richLevel;
    private final List<Integer> medalList = new ArrayList<>();
    private final RankInfo rankInfo;

    public UserLevelInfo(JSONObject json) {
        level = json.optInt("level");
        charmLevel = json.optInt("charmLevel");
        richLevel = json.optInt("richLevel");
        JSONArray medals = json.optJSONArray("medals");
        for (int i = 0; medals != null && i < medals.length(); i++) {
            medalList.add(medals.optInt(i));
        }
        JSONObject rank = json.optJSONObject("rank");
        rankInfo = rank == null ? null : new RankInfo(rank);
    }

    public int getLevel() {
        return level;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public List<Integer> getMedalList() {
        return medalList;
    }

    public RankInfo getRankInfo() {
        return rankInfo;
    }
}
