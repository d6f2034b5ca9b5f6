/*
 * Builds a CustomTitleBar right after BaseActivity's creation and routes clicks on its view to
 * CustomTitleClickListener; getTitleBar returns null until onCreate has run.
 */
package com.rennonix.ga.client.common.app;

import android.os.Bundle;

import unnamed.CustomTitleBar;
import unnamed.CustomTitleClickListener;

public class CustomTitleActivity extends BaseActivity {

    private CustomTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    protected void initTitleBar() {
        titleBar = new CustomTitleBar(this);
        titleBar.view.setOnClickListener(new CustomTitleClickListener(this));
    }

    public CustomTitleBar getTitleBar() {
        return titleBar;
    }
}
