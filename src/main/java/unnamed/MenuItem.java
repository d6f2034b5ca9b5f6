package unnamed;

/**
 * One entry of a title bar's menu: an id the listener can tell entries apart by, and its icon.
 */
public class MenuItem {

    public int id;
    public int icon;
    public String title;

    /** How a tab bar shows the entry: 4 an action entry with icon and title, 256 an icon-only float menu entry. */
    public int style;

    public void setIconRes(int icon) {
        this.icon = icon;
    }

    /** How the bar shows the entry (4: listed in the bar's menu). */
    public int showMode;

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
