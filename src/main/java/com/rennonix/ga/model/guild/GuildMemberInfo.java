package com.rennonix.ga.model.guild;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A member of a guild as the server describes it: uid, account, nickname, role (1 chairman,
 * 2 admin, 3 member), member level and check-in days.
 */
public class GuildMemberInfo implements Serializable {

    public int uid;
    public String account;
    public String name;
    public int role;
    public int memberLv;
    public int checkinDays;
    /** The alias (short account) shown on member cards, sex (0 one, 1 the other), permission mask. */
    public String accountAlias;
    public int sex;
    public int permissions;

    /** Whether the member is one of the guild's admins (role 2). */
    public boolean isGuildAdmin() {
        return role == GuildPermission.ROLE_ADMIN;
    }

    /** The account shown to people: the same as account. */
    public String getDisplayAccount() {
        return account;
    }

    public static GuildMemberInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        GuildMemberInfo info = new GuildMemberInfo();
        info.uid = json.optInt("uid");
        info.account = json.optString("account");
        info.name = json.optString("nickname");
        info.role = json.optInt("role");
        info.memberLv = json.optInt("memberLv");
        info.checkinDays = json.optInt("checkinDays");
        info.accountAlias = json.optString("alias", info.account);
        info.sex = json.optInt("sex");
        info.permissions = json.optInt("permissions");
        return info;
    }
}
