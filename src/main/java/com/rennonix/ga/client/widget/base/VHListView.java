package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The app's list view: a ListView whose rows keep their view holders (footers, empty view and row
 * taps as a ListView has them).
 */
public class VHListView extends ListView {

    public VHListView(Context context) {
        super(context);
    }

    public VHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
