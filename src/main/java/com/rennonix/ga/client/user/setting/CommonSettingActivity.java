/*
 * Supplies CommonSettingFragment as the screen's fragment and sets up the title bar with the
 * common settings title string and a back button.
 */
package com.rennonix.ga.client.user.setting;

import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBarConfig2;

/**
 * Hosts CommonSettingFragment under the "通用设置" title with a back button.
 */
public class CommonSettingActivity extends TextTitleBarActivity {

    @Override
    public Fragment onFragmentCreate() {
        return new CommonSettingFragment();
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 config) {
        config.setTitleRes(R.string.common_setting_title);
        config.showBackButton();
    }
}
