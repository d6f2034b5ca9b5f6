package com.rennonix.ga.client.widget.summer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * What a list shows while it has no rows: a spinner while its data loads, else the empty tips
 * (with an optional picture above them).
 */
public class ListEmptyView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView tipsView;
    private android.widget.Button button;
    private boolean loading;

    public ListEmptyView(Context context) {
        this(context, null);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tipsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        update();
    }

    /** Shows the spinner until showEmpty. */
    public void setShowLoading() {
        loading = true;
        update();
    }

    public void showLoading() {
        setShowLoading();
    }

    /** The data came (or failed): the tips show again. */
    public void showEmpty() {
        loading = false;
        update();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setEmptyTips(String tips) {
        tipsView.setText(tips);
    }

    public void setEmptyTips(String tips, int drawableRes) {
        tipsView.setText(tips);
        tipsView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    /** The tips with a button under them (its text and what a tap on it does); one button at most. */
    public void setEmptyTips(String tips, String buttonText, View.OnClickListener listener) {
        tipsView.setText(tips);
        if (button == null) {
            button = new android.widget.Button(getContext());
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        button.setText(buttonText);
        button.setOnClickListener(listener);
        update();
    }

    public CharSequence getEmptyTips() {
        return tipsView.getText();
    }

    /** Redraws the current state: the spinner while loading, else the tips (and their button). */
    public void update() {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        tipsView.setVisibility(loading ? View.GONE : View.VISIBLE);
        if (button != null) {
            button.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }
}
