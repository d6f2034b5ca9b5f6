package unnamed;

/**
 * The row of a part's title in the room search's home.
 */
public class SectionItemFactory extends TitleRowFactory<SectionItem> {
    @Override
    String titleOf(SectionItem item) {
        return item.title;
    }
}
