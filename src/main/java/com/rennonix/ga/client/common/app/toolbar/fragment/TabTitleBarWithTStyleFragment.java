/*
 * Builds each page's bar as a TabTitleBarWithT. After the base setup in onTitleBarCreated, it
 * passes the bar to the createTitleBar(TabBarBase) hook, which subclasses override to fill it and
 * which does nothing by default.
 */
package com.rennonix.ga.client.common.app.toolbar.fragment;

import android.support.v4.app.FragmentActivity;

import unnamed.TabBarBase;
import unnamed.TabTitleBarWithT;

public abstract class TabTitleBarWithTStyleFragment extends TabTitleBarFragment {
    @Override
    protected final TabBarBase createTitleBar(FragmentActivity activity) {
        return new TabTitleBarWithT(activity);
    }

    @Override
    protected void onTitleBarCreated(TabBarBase titleBar) {
        super.onTitleBarCreated(titleBar);
        createTitleBar(titleBar);
    }

    /** Sets the new bar up (its title and menu). */
    protected void createTitleBar(TabBarBase titleBar) {
    }
}
