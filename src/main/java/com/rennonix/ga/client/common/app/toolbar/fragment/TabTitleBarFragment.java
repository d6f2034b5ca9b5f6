package com.rennonix.ga.client.common.app.toolbar.fragment;

import android.os.Bundle;
import android.view.View;

import unnamed.TabBarBase;

/**
 * Base of the fragments whose title bar is a tab-style bar (TabTitleBarWithT or
 * TabTitleBarWithTI); the style subclasses pick which.
 */
public abstract class TabTitleBarFragment extends BaseToolbarFragment {

    /** Sets the tab bar up once the page below it exists (its pager, tabs and menu). */
    protected void setupToolbar(TabBarBase titleBar) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(titleBar);
    }
}
