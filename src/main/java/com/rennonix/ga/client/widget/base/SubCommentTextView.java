package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sizes its height from the width of each of the text's lines spread over the parent's inner
 * width, not from the laid-out line count. The parent must be a LinearLayout, or onMeasure throws a
 * ClassCastException.
 */
public class SubCommentTextView extends TextView {
    private Context context;
    float parentWidth;

    public SubCommentTextView(Context context) {
        super(context);
        this.context = context;
    }

    public SubCommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SubCommentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setParentWidth(float width) {
        this.parentWidth = width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getLayout() != null) {
            // Height from the number of lines the text needs within the parent's width
            String string = getText().toString();
            float leftPadding = ((LinearLayout) this.getParent()).getPaddingLeft() + this.getPaddingLeft();
            float rightPadding = ((LinearLayout) this.getParent()).getPaddingRight() + this.getPaddingRight();
            // Example: text 500px wide, parentWidth 300, paddings 10+10 leave 280, so ceil(1.79) =
            // 2 lines. Each line break starts a line of its own.
            int lineNum = 0;
            for (String line : string.split("\n", -1)) {
                lineNum += Math.max(1, (int) Math.ceil(this.getPaint().measureText(line)/(parentWidth-leftPadding-rightPadding)));
            }
            // The top and bottom padding are added once for the whole view, not once per line.
            final int contentHeight = (int)Math.ceil((this.getPaint().getFontMetrics().descent -this.getPaint().getFontMetrics().ascent
                    )*lineNum);
            setMeasuredDimension(getMeasuredWidth(), contentHeight + getCompoundPaddingTop() + getCompoundPaddingBottom());
        }
    }
}
