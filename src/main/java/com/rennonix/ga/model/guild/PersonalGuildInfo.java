package com.rennonix.ga.model.guild;

/**
 * The guild a user belongs to, as another user sees it: the guild's ids, account and name, and the
 * user's role in it.
 */
public class PersonalGuildInfo {

    private final long longGuildId;
    private final long shortGuildId;
    private final String account;
    private final String guildName;
    private final int role;
    private final String roleName;

    public PersonalGuildInfo(long longGuildId, long shortGuildId, String account, String guildName, int role, String roleName) {
        this.longGuildId = longGuildId;
        this.shortGuildId = shortGuildId;
        this.account = account;
        this.guildName = guildName;
        this.role = role;
        this.roleName = roleName;
    }

    public long getLongGuildId() {
        return longGuildId;
    }

    public long getShortGuildId() {
        return shortGuildId;
    }

    public String getAccount() {
        return account;
    }

    public String getGuildName() {
        return guildName;
    }

    public int getRole() {
        return role;
    }

    public String getRoleName() {
        return roleName;
    }
}
