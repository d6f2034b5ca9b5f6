package unnamed;

/**
 * The game a game circle belongs to, as the server sends it.
 */
public class CircleGameInfoPb {
    public int gameId;
}
