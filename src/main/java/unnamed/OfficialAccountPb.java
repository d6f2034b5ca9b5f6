package unnamed;

/**
 * The official account that runs a circle, as the server sends it.
 */
public class OfficialAccountPb {
    public int uid;
    public String account;
    public String nickName;
}
