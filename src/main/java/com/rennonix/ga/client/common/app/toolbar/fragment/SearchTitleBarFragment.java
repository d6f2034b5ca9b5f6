package com.rennonix.ga.client.common.app.toolbar.fragment;

import android.support.v4.app.FragmentActivity;

import unnamed.SearchTitleBar;
import unnamed.TabBarBase;

/**
 * Base Fragment with a search TitleBar
 */
public abstract class SearchTitleBarFragment extends BaseToolbarFragment {

    /** The log tag of the page. */
    protected final String tag = logTag;

    /** The host activity as the given type, null when the fragment is hosted by another kind. */
    protected <T> T getAttachedActivity(Class<T> type) {
        return type.isInstance(getActivity()) ? type.cast(getActivity()) : null;
    }

    /**
     * Final, so every subclass gets a SearchTitleBar and cannot swap in another bar.
     */
    @Override
    protected final TabBarBase createTitleBar(FragmentActivity activity) {
        SearchTitleBar bar = new SearchTitleBar(activity);
        bar.getView().findViewById(com.rennonix.ga.R.id.search_bar_input).setVisibility(isSearchVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
        return bar;
    }

    /** A search page's event handlers (addEvents) are attached while it is resumed. */
    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    /** Whether the bar shows its search box. */
    protected boolean isSearchVisible() {
        return true;
    }

    /** Whether the bar shows a back button (the search bar has none to show). */
    protected boolean isBackVisible() {
        return true;
    }

    /** Whether a divider shows under the bar (the search bar draws none). */
    protected boolean showTitleBarDivider() {
        return true;
    }

}
