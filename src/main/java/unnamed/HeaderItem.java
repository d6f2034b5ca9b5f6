package unnamed;

/**
 * A header line over a channel list's part.
 */
public class HeaderItem {
    public final String title;

    public HeaderItem(String title) {
        this.title = title;
    }
}
