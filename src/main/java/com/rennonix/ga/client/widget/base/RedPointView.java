/*
 * Draws the count in white, centred on a red oval background, and keeps the last number set, so
 * getNumber returns the real count even when the badge shows "99+".
 */
package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A red dot with an unread count; hidden for 0, "99+" above 99.
 */
public class RedPointView extends TextView {

    private int number;

    public RedPointView(Context context) {
        this(context, null);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Starting at 0 keeps the badge hidden until a positive count arrives.
        setNumber(0);
    }

    public void setNumber(int number) {
        this.number = number;
        // A negative count is handled like 0 (text cleared, view GONE), but the negative value is
        // still stored in number.
        if (number <= 0) {
            setText("");
            setVisibility(GONE);
        } else {
            setText(number > 99 ? "99+" : String.valueOf(number));
            setVisibility(VISIBLE);
        }
    }

    public int getNumber() {
        return number;
    }
}
