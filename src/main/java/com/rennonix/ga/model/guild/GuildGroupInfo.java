package com.rennonix.ga.model.guild;

import org.json.JSONObject;

/**
 * A group of a guild: its id and account, name, the game it belongs to (0 for none), its owner's
 * uid (0 while it has none) and member count.
 */
public class GuildGroupInfo {
    public long groupId;
    public String groupAccount;
    public String name;
    public int gameId;
    public String gameName;
    public int ownerUid;
    public int memberCount;

    public boolean hasOwner() {
        return ownerUid != 0;
    }

    public static GuildGroupInfo fromJson(JSONObject json) {
        GuildGroupInfo info = new GuildGroupInfo();
        info.groupId = json.optLong("groupId");
        info.groupAccount = json.optString("account");
        info.name = json.optString("name");
        info.gameId = json.optInt("gameId");
        info.gameName = json.optString("gameName");
        info.ownerUid = json.optInt("ownerUid");
        info.memberCount = json.optInt("memberCount");
        return info;
    }
}
