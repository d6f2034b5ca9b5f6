package com.rennonix.ga.model.game;

import org.json.JSONObject;

/**
 * A guild member's downloads of the guild's games: the member's uid, how many of the guild's games
 * he downloaded and when he last did (seconds).
 */
public class GuildMemberGameDownloadInfo {

    public int uid;
    public int downloadCount;
    public long lastDownloadTime;

    public static GuildMemberGameDownloadInfo fromJson(JSONObject json) {
        GuildMemberGameDownloadInfo info = new GuildMemberGameDownloadInfo();
        info.uid = json.optInt("uid");
        info.downloadCount = json.optInt("count");
        info.lastDownloadTime = json.optLong("lastTime");
        return info;
    }
}
