package unnamed;

/**
 * A game the user played lately, with its topic, activity and gift counts, as the server sends it.
 */
public class RecentGamePb {
    public int gameId;
    public String gameName;
    public String gameIcon;
    public int topicNum;
    public int actNum;
    public int giftNum;
    public String cornerIcon;
}
