/*
 * Builds an ExpandTitleBar for this activity during onCreate and routes taps on the bar's
 * clickView to an ExpandTitleClickListener bound to this activity.
 */
package com.rennonix.ga.client.gamecircles.widget;

import android.os.Bundle;

import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.ExpandTitleClickListener;
import unnamed.ExpandTitleBar;

public class ExpandTitleActivity extends BaseActivity {

    private ExpandTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    public void initTitleBar() {
        // titleBar stays null until onCreate has run this method, so getTitleBar returns null
        // before then.
        titleBar = new ExpandTitleBar(this);
        titleBar.clickView.setOnClickListener(new ExpandTitleClickListener(this));
    }

    public ExpandTitleBar getTitleBar() {
        return titleBar;
    }
}
