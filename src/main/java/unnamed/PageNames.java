package unnamed;

/**
 * The names pages go by in the statistics.
 */
public final class PageNames {

    public static final String GAME_CIRCLE_DETAIL = "game_circle_detail";

    private PageNames() {
    }
}
