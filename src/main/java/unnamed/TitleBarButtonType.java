package unnamed;

/**
 * 1-based kinds of title bar buttons that TitleBarView.createItemView builds.
 */
public final class TitleBarButtonType {

    /** An ImageView with the bar's icon padding. */
    public static final int ICON = 1;
    /** A TextView as high as the bar, padded left and right by the button's dp values. */
    public static final int TEXT = 2;
    /** A wrap-content TextView with the bar's icon padding, usually on a background. */
    public static final int TEXT_BUTTON = 3;

    private TitleBarButtonType() {
    }
}
