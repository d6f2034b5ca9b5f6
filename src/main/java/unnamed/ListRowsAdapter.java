package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one list of items (its own, or one it is given and keeps): the count, the
 * item at a position, and the position as the row's id unless a subclass says otherwise.
 */
public abstract class ListRowsAdapter<T> extends BaseAdapter {

    protected final List<T> items;

    protected ListRowsAdapter() {
        this(new ArrayList<T>());
    }

    protected ListRowsAdapter(List<T> items) {
        this.items = items;
    }

    /** Shows these items instead (none for null), without telling the list. */
    protected void replace(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    /** The items shown; a subclass may read them from elsewhere each time. */
    protected List<T> items() {
        return items;
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public T getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
