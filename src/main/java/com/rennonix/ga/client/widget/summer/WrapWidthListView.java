package com.rennonix.ga.client.widget.summer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 一个listview控件，宽度随listview所包含的item的自适应宽度一样
 *
 */
public class WrapWidthListView extends ListView {
    public WrapWidthListView(Context context) {
        super(context);
    }

    public WrapWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child;
        int childWidth = 0, width = 0;

        // Only children currently attached are measured, so off-screen items do not affect the
        // width.
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            // 不限制宽度测量每个子项，取其中最大的宽度
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            childWidth = child.getMeasuredWidth();

            if (childWidth > width) {

                width = childWidth;

            }

        }
        // EXACTLY forces the list to the widest child plus padding, whatever width the parent
        // offered; with no attached children the width is just the padding until the rows that
        // layoutChildren attaches are measured.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getPaddingLeft() + width + getPaddingRight(), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void layoutChildren() {
        boolean measuredWithoutRows = getChildCount() == 0;
        super.layoutChildren();
        // Rows attached by this layout weren't there when the width was measured: measure again.
        if (measuredWithoutRows && getChildCount() > 0) {
            post(this::requestLayout);
        }
    }

    
}
