/*
 * Fixes the bar of every subclass page to a TabTitleBarWithTI; createTitleBar is final, so
 * subclasses cannot swap the bar type.
 */
package com.rennonix.ga.client.common.app.toolbar.fragment;

import android.support.v4.app.FragmentActivity;

import unnamed.TabBarBase;
import unnamed.TabTitleBarWithTI;

public abstract class TabTitleBarWithTIStyleFragment extends TabTitleBarFragment {
    @Override
    protected final TabBarBase createTitleBar(FragmentActivity activity) {
        return new TabTitleBarWithTI(activity);
    }
}
