package com.rennonix.ga.client.widget.summer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The small spinner shown while a request (e.g. taking a mic) runs; start and stop turn it on and
 * off.
 */
public class SummerProgress extends ProgressBar {

    private boolean running;

    public SummerProgress(Context context) {
        this(context, null);
    }

    public SummerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void start() {
        running = true;
        setVisibility(VISIBLE);
    }

    public void stop() {
        running = false;
        setVisibility(GONE);
    }

    public boolean isRunning() {
        return running;
    }
}
