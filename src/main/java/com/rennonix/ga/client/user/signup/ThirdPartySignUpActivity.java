/*
 * Hosts ThirdPartySignupFragment under a title bar with a fixed string-resource title.
 */
package com.rennonix.ga.client.user.signup;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBarConfig2;

public class ThirdPartySignUpActivity extends TextTitleBarActivity {
    @Override
    public Fragment onFragmentCreate() {
        getIntent();
        return ThirdPartySignupFragment.newInstance();
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 bar) {
        bar.setTitle(2131624008);
    }
}
