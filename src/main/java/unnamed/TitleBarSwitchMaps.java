package unnamed;

/**
 * The lookup tables TitleBarView switches on: modes by TitleBarMode ordinal, button types and
 * positions by their 1-based value minus one. A 0 entry matches no branch.
 */
public final class TitleBarSwitchMaps {

    public static final int[] modes = new int[TitleBarMode.values().length];
    public static final int[] buttonTypes = {1, 2, 3};
    public static final int[] positions = {1, 2, 3, 4};

    static {
        modes[TitleBarMode.MODE_CUSTOM.ordinal()] = 1;
        modes[TitleBarMode.MODE_CENTER.ordinal()] = 2;
        modes[TitleBarMode.MODE_RIGHT_ICON.ordinal()] = 3;
        modes[TitleBarMode.MODE_RIGHT_ICON_TEXT.ordinal()] = 4;
        modes[TitleBarMode.MODE_RIGHT_TEXT.ordinal()] = 5;
        modes[TitleBarMode.MODE_RIGHT_DOUBLE_ICON.ordinal()] = 6;
        modes[TitleBarMode.MODE_NONE.ordinal()] = 7;
        modes[TitleBarMode.MODE_LEFT_NAVBAR.ordinal()] = 8;
    }

    private TitleBarSwitchMaps() {
    }
}
