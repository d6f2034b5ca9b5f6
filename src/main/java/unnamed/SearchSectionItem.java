package unnamed;

/**
 * The title of a part of the search results (players' rooms, managed rooms).
 */
public class SearchSectionItem {
    public final String title;

    public SearchSectionItem(String title) {
        this.title = title;
    }
}
