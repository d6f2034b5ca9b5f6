package unnamed;

/**
 * An icon entry of a title bar with an icon on each side: type 1 the left icon, 2 the right one.
 */
public class TitleBarMenuItem extends MenuItem {

    public int type;

    public TitleBarMenuItem(int type, int icon) {
        this.type = type;
        this.icon = icon;
    }
}
