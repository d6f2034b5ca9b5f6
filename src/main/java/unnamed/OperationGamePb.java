package unnamed;

/**
 * A game that the game page promotes, as the server sends it.
 */
public class OperationGamePb {
    public int gameId;
    public String gameName;
    public String gameAreaUrl;
    public String gameDesc;
    public String gameIconUrl;
    public String gamePackage;
    public boolean isFirstPub;
}
