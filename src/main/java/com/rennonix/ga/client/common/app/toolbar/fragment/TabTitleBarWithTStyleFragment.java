package com.rennonix.ga.client.common.app.toolbar.fragment;

import android.support.v4.app.FragmentActivity;

import unnamed.TabBarBase;
import unnamed.TabTitleBarWithT;

public abstract class TabTitleBarWithTStyleFragment extends TabTitleBarFragment {
    /**
     * Final, so subclasses always get a TabTitleBarWithT and cannot replace it.
     */
    @Override
    protected final TabBarBase createTitleBar(FragmentActivity activity) {
        return new TabTitleBarWithT(activity);
    }
}
