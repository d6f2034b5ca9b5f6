package unnamed;

/**
 * The row of a search results part's title.
 */
public class SearchSectionItemFactory extends TitleRowFactory<SearchSectionItem> {

    @Override
    String titleOf(SearchSectionItem item) {
        return item.title;
    }
}
