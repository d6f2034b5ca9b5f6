package unnamed;

/**
 * A game circle's name, type, pictures, game and official account, as the server sends it.
 */
public class CircleInfoDetailPb {
    public int id;
    public String name;
    public int type;
    public String iconUrl;
    public CircleGameInfoPb gameInfo;
    public String backgroundUrl;
    public OfficialAccountPb officialAccount;
}
