package unnamed;

/**
 * What the games page of the team voice room asks of its host: close it.
 */
public interface GamesPageCallback {

    void onGamesClose();
}
