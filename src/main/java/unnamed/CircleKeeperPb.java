package unnamed;

/**
 * A keeper (moderator) of a game circle, as the server sends it.
 */
public class CircleKeeperPb {
    public int uid;
    public String account;
    public String nickName;
    public int sex;
    public int keeperType;
}
