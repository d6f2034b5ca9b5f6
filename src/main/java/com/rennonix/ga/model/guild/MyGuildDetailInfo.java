package com.rennonix.ga.model.guild;

import org.json.JSONObject;

/**
 * The signed-in user's own guild: its details plus the user's role and permission mask in it.
 */
public class MyGuildDetailInfo extends GuildDetailInfo {

    public int myRole;
    public int myPermissions;

    public static MyGuildDetailInfo fromJson(JSONObject json, int role, int permissions) {
        MyGuildDetailInfo info = new MyGuildDetailInfo();
        info.read(json);
        info.myRole = role;
        info.myPermissions = permissions;
        return info;
    }

    /** The guild's name with its display id, as the forms show the user's guild. */
    public String getDisplayName() {
        return guildName + "（" + guildDisplayId + "）";
    }
}
