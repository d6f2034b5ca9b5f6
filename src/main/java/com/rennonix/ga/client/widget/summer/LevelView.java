/*
 * Displays a level number as text with a "Lv." prefix, so setLevel(12) shows "Lv.12" and a
 * negative level shows as typed.
 */
package com.rennonix.ga.client.widget.summer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A user's level, shown as "Lv.N".
 */
public class LevelView extends TextView {

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int level) {
        setText("Lv." + level);
    }
}
