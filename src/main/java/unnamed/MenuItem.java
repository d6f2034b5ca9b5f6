package unnamed;

/**
 * One entry of a title bar's menu: an id the listener can tell entries apart by, and its icon.
 */
public class MenuItem {

    public int id;
    public int icon;
    public String title;

    public void setIconRes(int icon) {
        this.icon = icon;
    }
}
