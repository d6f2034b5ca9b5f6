/*
 * Picks each item's row factory by the index of its class among the registered ones.
 * getItemViewType returns the first class the item is an instance of, and that index selects the
 * factory for both creating and binding the row. Every item type must be registered before the
 * list shows. A class registered before its subclass catches that subclass's items.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel list adapter of a recycler view (set on it, with a vertical layout): each item is
 * shown by the factory registered for its class (the first that fits).
 */
public class ChannelAdapterImpl extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ChannelAdapter {

    /**
     * Parallel lists: index i in both comes from the same register call, and i is the view type.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ChannelListItemFactory<Object>> factories = new ArrayList<>();
    private List<Object> items = new ArrayList<>();

    public ChannelAdapterImpl(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this);
    }

    @Override
    public ChannelAdapter setItems(List<Object> items) {
        // Unlike refresh, this does not notify the view.
        this.items = items;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ChannelAdapter register(Class<T> itemClass, ChannelListItemFactory<? super T> factory) {
        classes.add(itemClass);
        // The unchecked cast holds because a factory only receives items that passed its class's
        // isInstance test.
        factories.add((ChannelListItemFactory<Object>) factory);
        return this;
    }

    @Override
    public void refresh(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) {
                return i;
            }
        }
        // An item whose class was never registered fails here, when it is laid out, not when it is
        // added.
        throw new IllegalStateException("no row factory for " + item.getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = factories.get(viewType).create(parent);
        // A plain holder: the factory binds straight onto itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        factories.get(getItemViewType(position)).bind(holder.itemView, items.get(position));
    }
}
