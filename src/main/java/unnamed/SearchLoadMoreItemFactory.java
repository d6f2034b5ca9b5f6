package unnamed;

/**
 * The "more" row of the search results: showing it asks for more.
 */
public class SearchLoadMoreItemFactory extends TitleRowFactory<LoadMoreItem> {

    @Override
    public void bind(android.view.View view, LoadMoreItem item) {
        super.bind(view, item);
        if (item.callback != null) {
            item.callback.run();
        }
    }

    @Override
    String titleOf(LoadMoreItem item) {
        return "加载更多…";
    }
}
