package com.rennonix.ga.client.widget.base.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside RepeatedPullToRefreshListView, made from the same XML attributes as its host.
 */
class InternalListView extends ListView {

    InternalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
