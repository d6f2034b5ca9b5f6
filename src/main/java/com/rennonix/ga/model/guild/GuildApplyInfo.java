package com.rennonix.ga.model.guild;

import org.json.JSONObject;

/**
 * One of the user's applications to join a guild: the guild, the verify message sent and its state
 * (0 waiting, 1 accepted, 2 refused).
 */
public class GuildApplyInfo {

    public long guildId;
    public String guildName;
    public String guildAccount;
    public String message;
    public int status;

    public static GuildApplyInfo fromJson(JSONObject json) {
        GuildApplyInfo info = new GuildApplyInfo();
        info.guildId = json.optLong("guildId");
        info.guildName = json.optString("guildName");
        info.guildAccount = json.optString("guildAccount");
        info.message = json.optString("message");
        info.status = json.optInt("status");
        return info;
    }
}
