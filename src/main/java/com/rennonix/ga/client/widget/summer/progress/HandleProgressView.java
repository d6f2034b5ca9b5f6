/*
 * A progress bar that is visible only between startProgress and stopProgress.
 */
package com.rennonix.ga.client.widget.summer.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import unnamed.ProgressIndicator;

/**
 * A spinner shown only while a request runs.
 */
public class HandleProgressView extends ProgressBar implements ProgressIndicator {

    public HandleProgressView(Context context) {
        this(context, null);
    }

    public HandleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GONE rather than INVISIBLE, so the idle bar takes no space in its layout.
        setVisibility(GONE);
    }

    @Override
    public void startProgress() {
        setVisibility(VISIBLE);
    }

    @Override
    public void stopProgress() {
        setVisibility(GONE);
    }
}
