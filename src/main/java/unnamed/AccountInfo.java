package unnamed;

/**
 * The guild side of the signed-in user's info: his role in his guild (1 chairman, 2 admin,
 * 3 member, 0 none) and his permission mask there. GuildManager keeps them current; UserInfo2
 * carries them.
 */
public class AccountInfo {
    public int guildRole;
    public int guildPermission;
}
