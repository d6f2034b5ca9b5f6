package com.rennonix.ga.client.common.app.toolbar.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import android.support.v4.app.FragmentActivity;

import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;

/**
 * Fragment with a text title bar (TitleBarConfig2) above its view, set up by setupTitleBar and
 * shown while isTitleBarVisible.
 */
public abstract class TextTitleBarFragment extends BaseToolbarFragment {

    @Override
    protected TabBarBase createTitleBar(FragmentActivity activity) {
        // a TitleBarConfig is also a TitleBarConfig2: pages cast it to either
        TitleBarConfig2 config = new unnamed.TitleBarConfig(activity);
        if (shouldShowBack()) {
            config.showBackButton();
        }
        return config;
    }

    /** Whether the bar's left button shows as a back button. */
    protected boolean shouldShowBack() {
        return true;
    }

    /** Reads the fragment's arguments, when it has any, before anything else of onCreate. */
    protected void readArguments(Bundle bundle) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            readArguments(getArguments());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onTitleBarCreated(TabBarBase titleBar) {
        setupTitleBar(titleBar);
        configTitleBar(titleBar);
        initTitleBar(titleBar);
    }

    /** Adds the page's own items to the new bar (after setupTitleBar and configTitleBar). */
    protected void initTitleBar(TabBarBase tabBar) {
    }

    /**
     * Reads what the page needs (e.g. from the services) once onCreate has run and before the bar
     * and the page are made.
     */
    protected void initData(Bundle bundle) {
    }

    @Override
    protected View createMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData(getArguments());
        return super.createMyView(inflater, container, savedInstanceState);
    }

    /** Sets up the new bar (title, menu); the same hook as setupTitleBar under the other callers' name. */
    protected void configTitleBar(TabBarBase tabBar) {
    }

    protected void setupTitleBar(TabBarBase tabBar) {
    }
}
