package com.rennonix.ga.client.common.app.toolbar.activity;

import android.view.View;

import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.MenuItem;
import unnamed.MenuItemClickListener;
import unnamed.ToolbarConfig;

/**
 * Activity with a title bar of back, title, a right text and a right icon above its content; the
 * subclass sets it up in configTitleBar and gets the taps on its right entries in
 * onMenuItemClick.
 */
public class TextTitleBarWithITStyleActivity extends BaseActivity implements MenuItemClickListener {

    private ToolbarConfig toolbar;

    @Override
    public void initToolBar() {
        toolbar = new ToolbarConfig(this);
        toolbar.menuItemClickListener = this;
        rootLayout.addView(toolbar.getView());
        configTitleBar(toolbar);
    }

    public ToolbarConfig getToolbar() {
        return toolbar;
    }

    protected void configTitleBar(ToolbarConfig config) {
    }

    @Override
    public void onMenuItemClick(int position, MenuItem menuItem, View view) {
    }
}
