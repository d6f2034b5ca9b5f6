package unnamed;

/**
 * 1-based positions used by TitleBarView: LEFT and RIGHT pick the area a button goes to; all four
 * pick the side of a text button's compound drawable.
 */
public final class TitleBarPosition {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;

    private TitleBarPosition() {
    }
}
