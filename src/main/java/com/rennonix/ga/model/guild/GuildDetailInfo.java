/*
 * Parses a guild's details from a JSON object. It runs the base reader first, then fills in the
 * chairman, notice, counters, check-in state and two lists. Both the static factory and
 * MyGuildDetailInfo.fromJson go through read, so every field set here is filled the same way for
 * both.
 */
package com.rennonix.ga.model.guild;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A guild's details: its base info, chairman, description, manifesto, current notice, counts,
 * game limit and check-in state (the total today, the viewer's own days, the days the viewer may
 * still make up, and the top check-in list).
 */
public class GuildDetailInfo extends GuildBaseInfo {

    public GuildMemberInfo chairman;
    public String desc;
    public String manifesto;
    public GuildNoticeInfo notice;
    public int giftCount;
    public int gameCount;
    public int gameLimit;
    public int checkInCount;
    public int myCheckinDays;
    public int supplementCheckInDays;
    public List<GuildMemberInfo> topCheckinList = new ArrayList<>();
    /** The guild's games, in its order. */
    public List<GuildGameStatInfo> guildGameStatInfoList = new ArrayList<>();

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        // Null when the "chairman" key is missing or isn't an object, because
        // GuildMemberInfo.fromJson returns null for a null input.
        chairman = GuildMemberInfo.fromJson(json.optJSONObject("chairman"));
        desc = json.optString("desc");
        // Reads the same "manifesto" key that the base reader stores in guildManifesto, so both
        // fields hold the same text.
        manifesto = json.optString("manifesto");
        notice = GuildNoticeInfo.fromJson(json.optJSONObject("notice"));
        giftCount = json.optInt("giftCount");
        gameCount = json.optInt("gameCount");
        gameLimit = json.optInt("gameLimit");
        checkInCount = json.optInt("checkInCount");
        myCheckinDays = json.optInt("myCheckinDays");
        // The JSON key is "supplementDays", not the field's name.
        supplementCheckInDays = json.optInt("supplementDays");
        // A new list is made so that a second call to read replaces the games instead of appending
        // duplicates.
        guildGameStatInfoList = new ArrayList<>();
        JSONArray games = json.optJSONArray("games");
        // The null check makes a missing "games" array give an empty list.
        for (int i = 0; games != null && i < games.length(); i++) {
            guildGameStatInfoList.add(new GuildGameStatInfo(com.rennonix.ga.model.game.Game.fromJson(games.optJSONObject(i))));
        }
        topCheckinList = new ArrayList<>();
        JSONArray top = json.optJSONArray("topCheckins");
        for (int i = 0; top != null && i < top.length(); i++) {
            topCheckinList.add(GuildMemberInfo.fromJson(top.optJSONObject(i)));
        }
    }

    public static GuildDetailInfo fromJson(JSONObject json) {
        GuildDetailInfo info = new GuildDetailInfo();
        info.read(json);
        return info;
    }

    @Override
    public String toString() {
        // For example, gameCount 3 and gameLimit 5 print as "games=3/5".
        return "GuildDetailInfo{guildId=" + guildId + ", name=" + guildName + ", members=" + memberCount
                + ", games=" + gameCount + "/" + gameLimit + "}";
    }
}
