/*
 * Reads two texts from its styled attributes once, at construction. setBeginStatus and
 * setEndStatus then switch the text, the selected state and the enabled state together. Neither is
 * called in the constructor, so until one is called the button shows whatever text its layout gave
 * it.
 */
package com.rennonix.ga.client.widget.summer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * A two-state button: the begin state (app:beginText, clickable) and the end state
 * (app:endText, done and no longer clickable).
 */
public class StatusButton extends TextView {

    private final CharSequence beginText;
    private final CharSequence endText;

    public StatusButton(Context context) {
        this(context, null);
    }

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled right after both texts are read. A view built in code passes
        // null attrs, which leaves both texts null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusButton);
        beginText = a.getText(R.styleable.StatusButton_beginText);
        endText = a.getText(R.styleable.StatusButton_endText);
        a.recycle();
    }

    public void setBeginStatus() {
        setText(beginText);
        setSelected(false);
        setEnabled(true);
    }

    public void setEndStatus() {
        setText(endText);
        setSelected(true);
        // Disabling makes the button ignore taps, while the selected state lets a state-list
        // background show the done look.
        setEnabled(false);
    }
}
