package com.rennonix.ga.client.common.app.toolbar;

import android.view.View;

import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.MenuItem;
import unnamed.MenuItemClickListener;

/**
 * No TitleBar Fragment
 */

public class NoToolBarFragment<T> extends BaseFragment implements MenuItemClickListener {

    /**
     * Menu clicks do nothing here, because this fragment shows no title bar.
     */
    @Override
    public void onMenuItemClick(int position, MenuItem menuItem, View view) {
    }
}
