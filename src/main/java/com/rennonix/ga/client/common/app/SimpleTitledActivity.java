/*
 * Sets up a SimpleTextTitleBar right after BaseActivity's creation, wiring the R.id.text_button
 * view to SimpleTitleClickListener, and exposes the bar both as a public field and through a
 * getter.
 */
package com.rennonix.ga.client.common.app;

import android.os.Bundle;

import com.rennonix.ga.R;

import unnamed.SimpleTextTitleBar;
import unnamed.SimpleTitleClickListener;
import unnamed.StatusBarHelper;

public class SimpleTitledActivity extends BaseActivity {

    public SimpleTextTitleBar simpleTextTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);initTitleBar();
    }

    public void initTitleBar() {
        // initTitleBar is public and may be overridden; an override that skips this assignment
        // leaves the field null.
        simpleTextTitleBar = new SimpleTextTitleBar(this);
        simpleTextTitleBar.setTextButton(R.id.text_button, new SimpleTitleClickListener(this));
    }

    /** Colours the status bar (colorId, a colour resource). */
    public void compatStatusColor(int colorId) {
        StatusBarHelper.setStatusBarColor(this, colorId, null, false);
    }

    public SimpleTextTitleBar getSimpleTextTitleBar() {
        return simpleTextTitleBar;
    }
}
