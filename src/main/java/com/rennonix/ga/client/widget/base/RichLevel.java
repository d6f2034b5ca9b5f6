package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A user's 财富 level as a badge: "Lv.N"; view type 1 is the large badge of the level-up
 * banner, 0 the small one of lists.
 */
public class RichLevel extends TextView {

    private int viewType;
    private int level;

    public RichLevel(Context context) {
        this(context, null);
    }

    public RichLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(0xFFFFB400);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        setTextSize(viewType == 1 ? 18 : 12);
    }

    public void setLevel(int level) {
        this.level = level;
        setText("财富Lv." + level);
    }

    public int getLevel() {
        return level;
    }
}
