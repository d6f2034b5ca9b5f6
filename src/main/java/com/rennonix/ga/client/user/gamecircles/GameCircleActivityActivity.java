/*
 * Shows the hot activity list fragment under a T-style title bar titled with the hot activity
 * string. onFragmentCreate builds a new fragment on each call.
 */
package com.rennonix.ga.client.user.gamecircles;

import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithTStyleActivity;

import unnamed.TStyleTitleBarConfig;

public class GameCircleActivityActivity extends TextTitleBarWithTStyleActivity {

    @Override
    protected void configTitleBar(TStyleTitleBarConfig titleBarConfig) {
        titleBarConfig.setTitle(getString(R.string.hot_activity));
    }

    @Override
    public Fragment onFragmentCreate() {
        return GameCircleActivityListFragment.newInstance();
    }
}
