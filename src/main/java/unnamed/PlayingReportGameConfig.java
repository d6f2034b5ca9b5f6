package unnamed;

/**
 * A game whose playing the app reports: its id, name and package.
 */
public class PlayingReportGameConfig {
    public int gameId;
    public String gameName;
    public String packageName;
}
