package com.rennonix.ga.model.guild;

import org.json.JSONObject;

/**
 * One kind of a guild's star score: today's, yesterday's added score, the running total and today's
 * limit.
 */
public class GuildScore {

    public int todayScore;
    public int yesterdayScore;
    public int totalScore;
    public int todayLimit;

    public static GuildScore fromJson(JSONObject json) {
        GuildScore score = new GuildScore();
        if (json != null) {
            score.todayScore = json.optInt("today");
            score.yesterdayScore = json.optInt("yesterday");
            score.totalScore = json.optInt("total");
            score.todayLimit = json.optInt("limit");
        }
        return score;
    }
}
