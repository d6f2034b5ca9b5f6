package unnamed;

/**
 * A user's own info as the server gives it.
 */
public class UserInfo2 {
    public int uid;
    public String account;
    public String nickname;
}
