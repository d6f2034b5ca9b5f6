package com.rennonix.ga.client.common.app.toolbar;

import android.os.Bundle;
import android.view.View;

import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.MenuItem;
import unnamed.MenuItemClickListener;

/**
 * No TitleBar Fragment
 */

public class NoToolBarFragment<T> extends BaseFragment implements MenuItemClickListener {

    /** Whether registerEventHandlers runs each time the view is made (onDestroyView drops them). */
    protected boolean shouldRegisterEvents() {
        return false;
    }

    /** Registers the fragment's event handlers, with this fragment as their source. */
    protected void registerEventHandlers() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (shouldRegisterEvents()) {
            registerEventHandlers();
        }
    }

    /**
     * Menu clicks do nothing here, because this fragment shows no title bar.
     */
    @Override
    public void onMenuItemClick(int position, MenuItem menuItem, View view) {
    }
}
