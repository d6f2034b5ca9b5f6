package com.rennonix.ga.client.common.app.toolbar.activity;

import android.view.View;

import unnamed.MenuItem;
import unnamed.TitleBarMenuItem;

/**
 * Text title bar with an icon on each side of the title (set up in configTitleBar with
 * setLeftIcon and setRightIcon); a tap on an icon reports its TitleBarMenuItem to onMenuItemClick.
 */
public class TextTitleBarWithIIStyleActivity extends TextTitleBarActivity {

    @Override
    public void onMenuItemClick(int position, MenuItem menuItem, View view) {
        if (menuItem instanceof TitleBarMenuItem) {
            onMenuItemClick(position, (TitleBarMenuItem) menuItem, view);
        }
    }

    /** A tap on one of the bar's icons (menuItem.type 1 left, 2 right). */
    public void onMenuItemClick(int resId, TitleBarMenuItem menuItem, View view) {
    }
}
