package com.rennonix.ga.client.common.app.toolbar.fragment;

import android.support.v4.app.FragmentActivity;

import unnamed.SearchTitleBar;
import unnamed.TabBarBase;

/**
 * Base Fragment with a search TitleBar
 */
public abstract class SearchTitleBarFragment extends BaseToolbarFragment {

    /**
     * Final, so every subclass gets a SearchTitleBar and cannot swap in another bar.
     */
    @Override
    protected final TabBarBase createTitleBar(FragmentActivity activity) {
        return new SearchTitleBar(activity);
    }

}
