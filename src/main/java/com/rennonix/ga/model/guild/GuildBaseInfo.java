package com.rennonix.ga.model.guild;

import org.json.JSONObject;

/**
 * A guild as search results and lists show it: id, display id, name, account (its avatar), member
 * count and whether joining needs the managers' approval.
 */
public class GuildBaseInfo implements java.io.Serializable {

    public long guildId;
    public long guildDisplayId;
    public String guildName;
    public String account;
    public int memberCount;
    public boolean needVerify;
    /** The guild's manifesto (its slogan), "" when none. */
    public String guildManifesto = "";

    public String getAccount() {
        return account;
    }

    protected void read(JSONObject json) {
        guildId = json.optLong("guildId");
        guildDisplayId = json.optLong("displayId");
        guildName = json.optString("name");
        account = json.optString("account");
        memberCount = json.optInt("memberCount");
        needVerify = json.optBoolean("needVerify");
        guildManifesto = json.optString("manifesto");
    }

    public static GuildBaseInfo fromJson(JSONObject json) {
        GuildBaseInfo info = new GuildBaseInfo();
        info.read(json);
        return info;
    }
}
