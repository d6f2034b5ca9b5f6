package unnamed;

/**
 * A page that the statistics can name: its id, tag and current secondary tag.
 */
public interface PageTrackable {
    int id();

    String tag();

    String secondaryTag();

    void updateSecondaryTag(String tag);
}
