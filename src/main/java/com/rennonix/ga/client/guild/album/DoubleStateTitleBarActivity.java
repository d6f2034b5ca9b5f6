package com.rennonix.ga.client.guild.album;

import android.os.Bundle;
import android.view.View;

import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.TitleBarState;
import unnamed.TitleBarStateListener;
import unnamed.TitleBarViews;

public abstract class DoubleStateTitleBarActivity extends BaseActivity {
    private TitleBarViews titleBarViews;
    private int currentState;
    private TitleBarStateListener stateChangedListener;
    private boolean rightButtonsVisible;
    /**
     * Back and cancel listeners are only stored in these public fields; nothing in this class
     * attaches them to a view.
     */
    public View.OnClickListener backButtonListener;
    public View.OnClickListener cancelButtonListener;

    public void setOnTitleBarStateChangedListener(TitleBarStateListener listener) {
        this.stateChangedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();

        // The bar starts in the first menu with the right button shown and the container hidden,
        // the same result setRightButtonsVisible(true) gives for FIRST_MENU.
        currentState = TitleBarState.FIRST_MENU;
        rightButtonsVisible = true;
        titleBarViews.rightFirstButton.setVisibility(rightButtonsVisible ? View.VISIBLE : View.GONE);
        titleBarViews.rightFirstContainer.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        titleBarViews = new TitleBarViews(this, this);
    }

    public void switchToSecondMenu() {
        this.currentState = TitleBarState.SECOND_MENU;
        // Called after the state changes, so the stored flag is applied to the new state's
        // control. For example, with the flag true, switching to the second menu hides
        // rightFirstButton and shows rightFirstContainer.
        setRightButtonsVisible(rightButtonsVisible);
        titleBarViews.firstMenuLayout.setVisibility(View.GONE);
        titleBarViews.secondMenuLayout.setVisibility(View.VISIBLE);
        // The listener is told after the views are updated and receives the new state; with no
        // listener set, the switch still happens.
        if (stateChangedListener != null) stateChangedListener.onStateChanged(currentState);
    }

    public void switchToFirstMenu() {
        this.currentState = TitleBarState.FIRST_MENU;
        setRightButtonsVisible(rightButtonsVisible);
        titleBarViews.firstMenuLayout.setVisibility(View.VISIBLE);
        titleBarViews.secondMenuLayout.setVisibility(View.GONE);
        if (stateChangedListener != null) stateChangedListener.onStateChanged(currentState);
    }

    /**
     * The flag is stored unconditionally, even when currentState matches neither menu, in which
     * case no view changes.
     */
    public void setRightButtonsVisible(boolean rightButtonsVisible) {
        this.rightButtonsVisible = rightButtonsVisible;
        if (currentState == TitleBarState.FIRST_MENU) {
                titleBarViews.rightFirstButton.setVisibility(rightButtonsVisible ?
                        View.VISIBLE : View.GONE);
                titleBarViews.rightFirstContainer.setVisibility(View.GONE);
        } else if (currentState == TitleBarState.SECOND_MENU) {
                titleBarViews.rightFirstButton.setVisibility(View.GONE);
                titleBarViews.rightFirstContainer.setVisibility(rightButtonsVisible ?
                        View.VISIBLE : View.GONE);
        }
    }

    public void setTitleBarTitle(String text) {
        titleBarViews.titleText.setText(text);
    }

    public void setOnRightFirstMenuButtonOnClickListener(View.OnClickListener listener) {
        titleBarViews.rightFirstButton.setOnClickListener(listener);
    }

    public void setRightImageButtonResource(int resid) {
        titleBarViews.rightFirstButton.setImageResource(resid);
    }

    public void setRightSecondMenuText(String text) {
        titleBarViews.rightSecondButton.setText(text);
    }

    public void setOnRightSecondMenuButtonOnClickListener(View.OnClickListener listener) {
        titleBarViews.rightSecondButton.setOnClickListener(listener);
    }

    public void setRightSecondMenuEnabled(boolean enabled) {
        titleBarViews.rightSecondButton.setEnabled(enabled);
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        backButtonListener = listener;
    }

    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        this.cancelButtonListener = listener;
    }

    public int getCurrentState() {
        return currentState;
    }
}
