package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layout around a text input: it tells its listener when the soft keyboard shows (the layout
 * shrinks by more than a quarter) or hides (it grows back).
 */
public class EmoticonRelativeLayout extends RelativeLayout {

    /** Told when the soft keyboard shows or hides. */
    public interface KeyBoardListener {
        void onKeyBoardStateChange(boolean shown);
    }

    private KeyBoardListener keyBoardListener;

    public EmoticonRelativeLayout(Context context) {
        super(context);
    }

    public EmoticonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        keyBoardListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyBoardListener != null && oldh > 0 && Math.abs(oldh - h) > oldh / 4) {
            keyBoardListener.onKeyBoardStateChange(h < oldh);
        }
    }
}
