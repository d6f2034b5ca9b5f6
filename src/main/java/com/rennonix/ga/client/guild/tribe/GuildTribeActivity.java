/*
 * Hosts the guild activity list: a screen with a fixed text title whose only content is a new
 * GuildTribeActivityListFragment.
 */
package com.rennonix.ga.client.guild.tribe;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBarConfig;

public class GuildTribeActivity extends TextTitleBarActivity {

    @Override
    public Fragment onFragmentCreate() {
        return new GuildTribeActivityListFragment();
    }

    @Override
    protected void configTitleBar(TitleBarConfig titleBarConfig) {
        titleBarConfig.setTitle("公会活动");
    }
}
