/*
 * Feeds a RecyclerView from one list of mixed objects. register pairs each class with a binder,
 * and getItemViewType maps an item to the index of the first class it is an instance of. That
 * index picks the binder both for creating and for binding rows, so classes must be registered
 * before rows are shown.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of mixed items: each item's class is registered with the
 * binder that draws its row.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, so changes made to it by its owner appear after the next
     * notify.
     */
    private List<?> items = new ArrayList<>();
    /**
     * types and binders are parallel lists: index i in one matches index i in the other and serves
     * as the view type.
     */
    private final List<Class<?>> types = new ArrayList<>();
    private final List<ItemBinder<?>> binders = new ArrayList<>();

    /**
     * Sets the list without notifying, so it suits setup before attaching; use refresh afterwards.
     */
    public ItemAdapter items(List<?> items) {
        this.items = items;
        return this;
    }

    public <T> ItemAdapter register(Class<T> type, ItemBinder<T> binder) {
        types.add(type);
        binders.add(binder);
        return this;
    }

    /** Shows these items (the list is kept, not copied). */
    public void refresh(List<?> items) {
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
        // The first match wins. With Object registered first and String second, a String item gets
        // view type 0, so subclasses must be registered before their superclasses.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isInstance(item)) {
                return i;
            }
        }
        // An item whose class matches no registration fails here instead of being drawn by the
        // wrong binder.
        throw new IllegalStateException("no binder registered for " + item.getClass().getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemBinder<Object>) binders.get(getItemViewType(position))).onBindViewHolder(holder, items.get(position));
    }
}
