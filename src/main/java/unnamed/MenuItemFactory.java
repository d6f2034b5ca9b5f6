package unnamed;

/**
 * Makes title bar menu entries.
 */
public final class MenuItemFactory {

    private MenuItemFactory() {
    }

    public static MenuItem create(int id, String title) {
        MenuItem item = new MenuItem();
        item.id = id;
        item.title = title;
        return item;
    }

    /** An entry with its icon. */
    public static MenuItem create(int id, String title, int icon) {
        MenuItem item = create(id, title);
        item.icon = icon;
        return item;
    }

    /** A text entry with its id and title. */
    public static MenuItem createText(int id, String title) {
        return create(id, title);
    }

    /** A text entry (its id and title set by the caller). */
    public static MenuItem createTextItem() {
        return new MenuItem();
    }

    /** An icon entry (its id and icon set by the caller). */
    public static MenuItem createIconItem() {
        return new MenuItem();
    }
}
