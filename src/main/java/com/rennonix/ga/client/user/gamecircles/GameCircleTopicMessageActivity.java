/*
 * Shows the topic message fragment from the notice package under a T-style title bar titled with
 * the new topic message string. onFragmentCreate builds a new fragment on each call.
 */
package com.rennonix.ga.client.user.gamecircles;

import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithTStyleActivity;
import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment;

import unnamed.TStyleTitleBarConfig;

public class GameCircleTopicMessageActivity extends TextTitleBarWithTStyleActivity {

    @Override
    protected void configTitleBar(TStyleTitleBarConfig titleBarConfig) {
        titleBarConfig.setTitle(getString(R.string.new_topic_message));
    }

    @Override
    public Fragment onFragmentCreate() {
        return GameCircleTopicMessageFragment.newInstance();
    }

}
