package unnamed;

/**
 * A game with guilds recruiting for it, as the server sends it.
 */
public class RecruitGameDetailPb {
    public int gameId;
    public String gameName;
    public String gameIconUrl;
    public int recruitCnt;
    public String summery;
    public String jumpUrl;
}
