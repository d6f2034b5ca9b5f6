package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that doesn't scroll by itself: all its adapter's rows laid out in a column, for lists in
 * a scrolling page.
 */
public class PlainListView extends VHLinearLayout {

    public PlainListView(Context context) {
        super(context);
    }

    public PlainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
