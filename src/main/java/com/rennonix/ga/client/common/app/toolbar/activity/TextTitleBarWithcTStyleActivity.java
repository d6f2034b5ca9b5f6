package com.rennonix.ga.client.common.app.toolbar.activity;

import unnamed.TitleBarConfig2;

/**
 * Text title bar in the cancel-and-title style: the left button reads "取消" and backs out; the
 * subclass adds its title and confirm entry.
 */
public class TextTitleBarWithcTStyleActivity extends TextTitleBarActivity {

    @Override
    protected TitleBarConfig2 createTitleBarConfig() {
        TitleBarConfig2 config = super.createTitleBarConfig();
        config.setLeftText("取消");
        return config;
    }
}
