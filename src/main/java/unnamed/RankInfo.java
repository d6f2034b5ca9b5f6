package unnamed;

import org.json.JSONObject;

/**
 * A user's places on the charm and wealth charts of the day and the week (0: not on the chart).
 */
public class RankInfo {

    public final int charmDayRank;
    public final int charmWeekRank;
    public final int richDayRank;
    public final int richWeekRank;

    public RankInfo(JSONObject json) {
        charmDayRank = json.optInt("charmDay");
        charmWeekRank = json.optInt("charmWeek");
        richDayRank = json.optInt("richDay");
        richWeekRank = json.optInt("richWeek");
    }
}
