/*
 * Shows WelcomeFragment inside the base activity and paints the status bar white. On back,
 * moveTaskToBack(true) sends the whole task to the background instead of finishing the activity.
 */
package com.rennonix.ga.client;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    @Override
    public Fragment onFragmentCreate() {
        return WelcomeFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public int getStatusBarColor() {
        return com.rennonix.ga.client.common.R.color.white;
    }
}
