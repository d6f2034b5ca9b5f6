package com.rennonix.ga.client.common.app.toolbar.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import unnamed.TabBarBase;
import unnamed.TitleBarConfig;

/**
 * Text title bar fragment in the title style: its bar is a TitleBarConfig (title gravity and a
 * right menu). The hosting activity hands it key presses through handleKeyEvent.
 */
public abstract class TextTitleBarWithTStyleFragment extends TextTitleBarFragment {

    @Override
    protected TabBarBase createTitleBar(FragmentActivity activity) {
        TitleBarConfig config = new TitleBarConfig(activity);
        if (shouldShowBack()) {
            config.showBackButton();
        }
        return config;
    }

    /** A key press the host passes on; true when the fragment consumed it. */
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }
}
