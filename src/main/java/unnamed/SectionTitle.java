package unnamed;

/**
 * The title row above a section of a list.
 */
public class SectionTitle {

    public final String title;

    public SectionTitle(String title) {
        this.title = title;
    }
}
