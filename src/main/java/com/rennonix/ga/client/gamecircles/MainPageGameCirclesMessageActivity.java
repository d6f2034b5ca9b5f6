/*
 * Hosts the message fragment for the fixed account "100@official", titled with the child message
 * string. It forwards startType from the launching intent, where a missing extra gives 0.
 */
package com.rennonix.ga.client.gamecircles;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBarConfig2;

public class MainPageGameCirclesMessageActivity extends TextTitleBarActivity {
    private int startType;

    @Override
    public Fragment onFragmentCreate() {
        return MainPageGameCirclesMessageFragment.newInstance("100@official", this.startType);
    }

    @Override
    public void handleIntent(Intent intent) {
        this.startType = intent.getIntExtra("startType", 0);
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 toolbar) {
        toolbar.setTitleRes(R.string.child_message);
    }
}
