package com.rennonix.ga.client.common.app.toolbar.fragment;

import android.support.v4.app.FragmentActivity;

import unnamed.TabBarBase;
import unnamed.TabBarView;

/**
 * Tab title bar fragment in the icon style: its bar is a TabBarView (the pager's tabs with their
 * badges, action entries and left/right items), which the subclass sets up in setupTabs once its
 * page exists.
 */
public abstract class TabTitleBarWithIStyleFragment extends TabTitleBarFragment {

    @Override
    protected final TabBarBase createTitleBar(FragmentActivity activity) {
        return new TabBarView(activity);
    }

    @Override
    protected void setupToolbar(TabBarBase titleBar) {
        setupTabs(titleBar);
    }

    /** Sets the bar up: its pager, tabs and items. */
    protected abstract void setupTabs(TabBarBase tabBar);
}
