/*
 * Shows the game circle search fragment under a T-style title bar titled with the search string.
 * onFragmentCreate builds a new fragment on each call.
 */
package com.rennonix.ga.client.user.gamecircles;

import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithTStyleActivity;

import unnamed.TStyleTitleBarConfig;

public class GameCircleSearchActivity extends TextTitleBarWithTStyleActivity {

    @Override
    protected void configTitleBar(TStyleTitleBarConfig titleBarConfig) {
        titleBarConfig.setTitle(getString(R.string.search));
    }

    @Override
    public Fragment onFragmentCreate() {
        return GameCircleSearchFragment.newInstance();
    }
}
