/*
 * Each fill removes every child and asks the adapter for each row view anew, passing null so no
 * view is reused. The observer is registered on the current adapter and moved when setAdapter
 * swaps adapters; it calls fill on each data change or invalidation.
 */
package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that lays out every row of its adapter (for short lists inside a scrolling page),
 * again each time the adapter's data changes.
 */
public class VHLinearLayout extends LinearLayout {

    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public VHLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VHLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter keeps its later changes from refilling this layout.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private void fill() {
        removeAllViews();
        // A null adapter, or a count of 0, leaves the layout empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
