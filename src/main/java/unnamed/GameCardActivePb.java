package unnamed;

/**
 * The activity shown on a game card as the server sends it.
 */
public class GameCardActivePb {
    public String actUrl;
    public String actImageUrl;
    public String actName;
}
