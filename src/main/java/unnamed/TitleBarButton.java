package unnamed;

/**
 * What one title bar button shows and whom it tells about clicks. A 0 resource or null text
 * leaves that attribute of the view unchanged; tag is the view's identity in the bar.
 */
public class TitleBarButton {

    public String tag;
    public boolean visible;
    public String text;
    public int textColorRes;
    public int textSizeRes;
    public int backgroundRes;
    public int imageRes;
    public int drawableRes;
    public int drawablePosition = TitleBarPosition.LEFT;
    public int drawablePadding;
    /** Left and right padding of a TEXT button, in dp. */
    public int paddingLeft;
    public int paddingRight;
    public TitleViewsListener listener;
}
