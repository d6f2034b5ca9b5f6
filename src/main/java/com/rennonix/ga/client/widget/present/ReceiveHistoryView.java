package com.rennonix.ga.client.widget.present;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The room's latest received presents, one line each ("sender 送给 receiver gift x count"); the
 * senders' names take the colour set by setNameTextColor.
 */
public class ReceiveHistoryView extends LinearLayout {

    private int nameColor = Color.WHITE;

    public ReceiveHistoryView(Context context) {
        this(context, null);
    }

    public ReceiveHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** A colour such as "#FF1ED282". */
    public void setNameTextColor(String color) {
        nameColor = Color.parseColor(color);
    }

    /** Shows these lines (the newest last), replacing the ones shown. */
    public void setLines(List<CharSequence> lines) {
        removeAllViews();
        for (CharSequence line : lines) {
            TextView text = new TextView(getContext());
            text.setTextColor(nameColor);
            text.setText(line);
            addView(text);
        }
        setVisibility(lines.isEmpty() ? GONE : VISIBLE);
    }
}
