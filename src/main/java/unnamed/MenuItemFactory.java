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
}
