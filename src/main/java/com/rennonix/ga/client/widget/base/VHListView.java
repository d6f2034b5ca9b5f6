package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a page's rows, with a footer and an empty view (the guild depot's list).
 */
public class VHListView extends ListView {

    public VHListView(Context context) {
        super(context);
    }

    public VHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
