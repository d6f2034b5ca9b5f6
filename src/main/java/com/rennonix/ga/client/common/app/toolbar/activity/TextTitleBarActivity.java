package com.rennonix.ga.client.common.app.toolbar.activity;

import android.view.View;

import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.MenuItem;
import unnamed.MenuItemClickListener;
import unnamed.TitleBarConfig;
import unnamed.TitleBarConfig2;

/**
 * Activity with a text title bar above its content. Each content view set gets a new bar, which
 * the subclass sets up in configTitleBar; the bar's right entry reports to onMenuItemClick.
 */
public class TextTitleBarActivity extends BaseActivity implements MenuItemClickListener {

    protected TitleBarConfig2 titleBarConfig;

    @Override
    public void initToolBar() {
        titleBarConfig = createTitleBarConfig();
        titleBarConfig.menuItemClickListener = this;
        rootLayout.addView(titleBarConfig.getView());
        configTitleBar(titleBarConfig);
        if (titleBarConfig instanceof TitleBarConfig) {
            configTitleBar((TitleBarConfig) titleBarConfig);
        }
    }

    protected TitleBarConfig2 createTitleBarConfig() {
        return new TitleBarConfig(this);
    }

    public TitleBarConfig2 getTitleBarConfig() {
        return titleBarConfig;
    }

    protected void configTitleBar(TitleBarConfig2 config) {
    }

    /** The same hook for subclasses that set the bar up as a TitleBarConfig. */
    protected void configTitleBar(TitleBarConfig config) {
    }

    /** Taps on the bar's right entry; nothing happens unless a subclass handles them. */
    @Override
    public void onMenuItemClick(int position, MenuItem menuItem, View view) {
    }
}
