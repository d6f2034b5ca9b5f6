/*
 * Listens to its current adapter through one observer and recomputes, after each change, insert or
 * removal, whether the list or the empty view is shown. Swapping the adapter or setting the empty
 * view recomputes too. With no empty view set, the list stays visible even when empty.
 */
package com.rennonix.ga.client.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows an empty view instead of itself while its adapter has no rows.
 */
public class TTRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Only these three callbacks recompute. Moves and in-place item changes keep the row count, so
     * they cannot change emptiness.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public TTRecyclerView(Context context) {
        super(context);
    }

    public TTRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is detached from the old adapter so that its later changes stop toggling
        // this view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        if (emptyView != null) {
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
        // The list hides only when it is empty and an empty view exists. For example, zero rows
        // with an empty view gives the list GONE and the empty view VISIBLE.
        setVisibility(empty && emptyView != null ? GONE : VISIBLE);
    }
}
