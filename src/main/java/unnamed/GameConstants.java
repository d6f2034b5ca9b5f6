package unnamed;

/** Keys and tags of the game pages. */
public final class GameConstants {

    /** The saved-state key: whether the recommend tab held cached announcements. */
    public static final String KEY_HAS_ANN_CACHE = "KEY_HAS_ANN_CACHE";
    /** The tag of the recommend tab's announcement request. */
    public static final String ANN_TAG = "GAME_ANN";

    private GameConstants() {
    }
}
