package unnamed;

/**
 * A game circle user (a comment's sender), as the server sends it.
 */
public class GameCircleUserPb {
    public int uid;
    public String account;
    public String nickName;
}
