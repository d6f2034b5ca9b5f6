package com.rennonix.ga.client.widget.summer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The play button of the music bars: a ring of the song's progress (0 to 100) around a play or
 * pause mark, by the play status (1 playing, 2 paused, 3 stopped). A tap tells the listener the
 * status it showed.
 */
public class MusicButton extends FrameLayout {

    /** A tap on the button, with the status it showed. */
    public interface OnMusicButtonClickListener {
        void onMusicButtonClick(int status);
    }

    private final ProgressBar ring;
    private final ImageView mark;
    private int status = 3;
    private OnMusicButtonClickListener listener;

    public MusicButton(Context context) {
        this(context, null);
    }

    public MusicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        ring.setMax(100);
        mark = new ImageView(context);
        addView(ring, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mark, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setStatus(3);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onMusicButtonClick(status);
            }
        });
    }

    public void setOnMusicButtonClickListener(OnMusicButtonClickListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        ring.setProgress(progress);
    }

    public int getProgress() {
        return ring.getProgress();
    }

    public void setStatus(int status) {
        this.status = status;
        mark.setImageResource(status == 1 ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        setContentDescription(status == 1 ? "pause" : "play");
    }

    public int getStatus() {
        return status;
    }
}
