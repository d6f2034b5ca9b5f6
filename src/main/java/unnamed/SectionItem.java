package unnamed;

/**
 * The title over a part of the room search's home (the hall of recommended rooms).
 */
public class SectionItem {
    public final String title;

    public SectionItem(String title) {
        this.title = title;
    }
}
