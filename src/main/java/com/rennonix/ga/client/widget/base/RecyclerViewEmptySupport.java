package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows an empty view instead of itself while its adapter holds no more than
 * the given number of fixed (non-data) items, such as a footer.
 */
public class RecyclerViewEmptySupport extends RecyclerView {

    private View emptyView;
    private int fixedItems;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkEmpty();
    }

    public void setEmptyView(View emptyView) {
        setEmptyView(emptyView, 0);
    }

    /** fixedItems: how many of the adapter's items are not data (e.g. 1 for a footer). */
    public void setEmptyView(View emptyView, int fixedItems) {
        this.emptyView = emptyView;
        this.fixedItems = fixedItems;
        checkEmpty();
    }

    public boolean isEmpty() {
        return getAdapter() == null || getAdapter().getItemCount() <= fixedItems;
    }

    private void checkEmpty() {
        if (emptyView != null) {
            boolean empty = isEmpty();
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
