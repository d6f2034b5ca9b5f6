package unnamed;

/**
 * The two menus of a double-state title bar: the first (browsing) and the second (choosing).
 */
public final class TitleBarState {
    public static final int FIRST_MENU = 1;
    public static final int SECOND_MENU = 2;

    private TitleBarState() {
    }
}
