package com.rennonix.ga.client.widget.summer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.ButtonStatus;

/**
 * A download button: "下载" (normal), the percentage while loading, "打开" once loaded, "继续"
 * after a failure. A tap reports the status it was in.
 */
public class ProgressButton extends TextView {

    /** Told of a tap and the button's status at that moment. */
    public interface OnProgressButtonClickListener {
        void onProgressButtonClick(int status);
    }

    private int status = ButtonStatus.NORMAL.value;
    private float progress;
    private OnProgressButtonClickListener listener;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onProgressButtonClick(status);
                }
            }
        });
        refresh();
    }

    public void setStatus(int status) {
        this.status = status;
        refresh();
    }

    public int getStatus() {
        return status;
    }

    /** 0..1 of the download. */
    public void setProgressRation(float progress) {
        this.progress = progress;
        refresh();
    }

    public void setOnProgressButtonClickListener(OnProgressButtonClickListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        if (status == ButtonStatus.LOADING.value) {
            setText((int) (progress * 100) + "%");
        } else if (status == ButtonStatus.LOADED.value) {
            setText("打开");
        } else if (status == ButtonStatus.FAIL.value) {
            setText("继续");
        } else {
            setText("下载");
        }
    }
}
