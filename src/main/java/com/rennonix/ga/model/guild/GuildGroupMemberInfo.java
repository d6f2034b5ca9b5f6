package com.rennonix.ga.model.guild;

import org.json.JSONObject;

/**
 * A member of a guild group: account, uid, role in the group (0 member, 1 owner, 2 admin), whether
 * he is muted, and when he joined (seconds).
 */
public class GuildGroupMemberInfo {
    public long groupId;
    public int uid;
    public String account;
    public String name;
    public int role;
    public boolean isMuted;
    public long joinGroupTime;

    public static GuildGroupMemberInfo fromJson(JSONObject json) {
        GuildGroupMemberInfo info = new GuildGroupMemberInfo();
        info.groupId = json.optLong("groupId");
        info.uid = json.optInt("uid");
        info.account = json.optString("account");
        info.name = json.optString("nickname");
        info.role = json.optInt("role");
        info.isMuted = json.optBoolean("muted");
        info.joinGroupTime = json.optLong("joinTime");
        return info;
    }
}
