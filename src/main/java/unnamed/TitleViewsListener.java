package unnamed;

/**
 * Receives the clicks on a TitleBarView's views. Each click names the tag of the view that was
 * clicked (for example "LEFT_FIRST_ICON", "CENTER_TEXT" or "LEFT_NAVBAR_BACK").
 */
public interface TitleViewsListener {

    void onTitleViewClick(String tag);
}
