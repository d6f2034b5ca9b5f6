package unnamed;

/**
 * The layouts a TitleBarView can take. TitleBarSwitchMaps.modes maps each one to the branch of
 * TitleBarView.setupMode that builds it; MODE_HOME is built by its own code path.
 */
public enum TitleBarMode {
    /** Title, left and right areas shown, no buttons: the screen adds its own. */
    MODE_CUSTOM,
    /** Centered title with a back icon on the left. */
    MODE_CENTER,
    /** Back icon, title and one icon on the right. */
    MODE_RIGHT_ICON,
    /** Back icon, title and a text on the right. */
    MODE_RIGHT_TEXT,
    /** Back icon, title, a text and an icon on the right. */
    MODE_RIGHT_ICON_TEXT,
    /** Back icon, title and two icons on the right. */
    MODE_RIGHT_DOUBLE_ICON,
    /** The home screen's bar, one layout per home tab (see TitleBarView.selectModeTab). */
    MODE_HOME,
    /** No bar: the view is hidden. */
    MODE_NONE,
    /** A back arrow with the title beside it on the left. */
    MODE_LEFT_NAVBAR
}
