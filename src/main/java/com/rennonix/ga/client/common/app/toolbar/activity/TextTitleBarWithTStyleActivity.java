package com.rennonix.ga.client.common.app.toolbar.activity;

import unnamed.TStyleTitleBarConfig;

import unnamed.TitleBarConfig2;

/**
 * Text title bar in the title-and-confirm style: back, the title, and a right text entry (e.g.
 * "发布") that can be enabled and disabled through getToolbar.
 */
public class TextTitleBarWithTStyleActivity extends TextTitleBarActivity {

    @Override
    protected TitleBarConfig2 createTitleBarConfig() {
        TitleBarConfig2 config = super.createTitleBarConfig();
        config.showBackButton();
        return config;
    }

    public TitleBarConfig2 getToolbar() {
        return getTitleBarConfig();
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 config) {
        configTitleBar(new TStyleTitleBarConfig(config));
    }

    /** Sets the bar up (its title) for a subclass. */
    protected void configTitleBar(TStyleTitleBarConfig config) {
    }
}
