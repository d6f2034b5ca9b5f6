package com.rennonix.ga.client.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelScrollListener;

/**
 * A picker wheel: a column of its adapter's rows around the current one (visibleItems rows at
 * most). A tap on a row turns the wheel to it: the scrolling listeners hear it start and end, the
 * changing listeners the old and new index, the clicking listeners the row tapped.
 */
public class WheelView extends LinearLayout {

    /** The wheel turned from oldValue to newValue. */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /** A row of the wheel was tapped. */
    public interface OnWheelClickedListener {
        void onItemClicked(WheelView wheel, int itemIndex);
    }

    public int currentItem;
    public final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    public final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    private ListAdapter adapter;
    private int visibleItems = 5;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        fill();
    }

    public void setViewAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        fill();
    }

    public ListAdapter getViewAdapter() {
        return adapter;
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        fill();
        if (old != index) {
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int first = Math.max(0, Math.min(currentItem - visibleItems / 2, adapter.getCount() - visibleItems));
        for (int i = first; i < adapter.getCount() && i < first + visibleItems; i++) {
            View row = adapter.getView(i, null, this);
            row.setSelected(i == currentItem);
            final int index = i;
            row.setOnClickListener(v -> turnTo(index));
            addView(row);
        }
    }

    private void turnTo(int index) {
        for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
        setCurrentItem(index);
        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
            listener.onItemClicked(this, index);
        }
        for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }
}
