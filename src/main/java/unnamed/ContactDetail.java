package unnamed;

/**
 * What the signed-in user sees of another user: the profile the server gives, with the remark the
 * signed-in user set and whether they blocked the user.
 */
public class ContactDetail {
    public int uid;
    public String account;
    public String nickname;
    public String remark;
    public String signature;
    public String alias;
    /** 1 male, 2 female, 0 unknown. */
    public int gender;
    public boolean banned;
    public boolean friend;
    public boolean official;
    /** The names of the games the user plays. */
    public java.util.List<String> games = new java.util.ArrayList<>();
    /** The user's levels, medals and ranks; null when the server gave none. */
    public UserLevelInfo levelInfo;

    /** The id shown on the user's page: the TT id when set, else the account. */
    public String getDisplayId() {
        return alias == null || alias.isEmpty() ? account : alias;
    }
}
