package unnamed;

/**
 * Told the title and the right button's text of the home page that is shown.
 */
public interface TitleTextChangeListener {
    void onTitleTextChange(String title, String rightText);
}
