package unnamed;

/**
 * The row of a header line.
 */
public class HeaderItemFactory extends TitleRowFactory<HeaderItem> {

    @Override
    String titleOf(HeaderItem item) {
        return item.title;
    }
}
