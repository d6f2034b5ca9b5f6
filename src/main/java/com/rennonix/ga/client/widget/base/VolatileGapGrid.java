package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid inside a scrolling page: it takes the height of all its rows instead of scrolling.
 */
public class VolatileGapGrid extends GridView {

    public VolatileGapGrid(Context context) {
        super(context);
    }

    public VolatileGapGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolatileGapGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
