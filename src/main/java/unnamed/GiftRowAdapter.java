/*
 * Base adapter for gift pages that show items in the item_my_gift_package row. A subclass supplies
 * the two texts of each item through name and line, and getView writes them into a recycled row or
 * a newly inflated one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of the gift pages' one row layout (item_my_gift_package): each item's name and a line under it. */
public abstract class GiftRowAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final List<T> items = new ArrayList<>();

    protected GiftRowAdapter(Context context) {
        this.context = context;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list
     * don't show, and null empties it. No change is announced here, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    protected abstract String name(T item);

    protected abstract String line(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts when the items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_gift_package, parent, false);
        }
        T item = items.get(position);
        ((TextView) convertView.findViewById(R.id.my_gift_name)).setText(name(item));
        ((TextView) convertView.findViewById(R.id.my_gift_serial)).setText(line(item));
        return convertView;
    }
}
