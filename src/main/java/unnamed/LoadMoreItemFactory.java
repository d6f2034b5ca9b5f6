package unnamed;

import android.view.View;

/**
 * The "more" row of the room search's home: a tap asks for the next page.
 */
public class LoadMoreItemFactory extends TitleRowFactory<LoadMoreItem> {
    @Override
    public void bind(View view, final LoadMoreItem item) {
        super.bind(view, item);
        view.setOnClickListener(v -> item.callback.run());
    }

    @Override
    String titleOf(LoadMoreItem item) {
        return "加载更多…";
    }
}
