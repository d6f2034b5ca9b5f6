/*
 * Hosts the channel member list and passes the intent's operate type, mic id and use type to the
 * fragment. On Lollipop and later the status bar is immersive and the layout does not fit system
 * windows; earlier versions get a normal status bar. Back first dismisses the fragment's overlay
 * if it is showing, and otherwise lets the fragment handle the press.
 */
package com.rennonix.ga.client.channel;

import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;

import com.rennonix.ga.base.util.SystemUtils;
import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.StatusBarHelper;

public class ChannelMemberListActivity extends BaseActivity {

    ChannelMemberListFragment memberListFragment;

    /**
     * Stays 0 until onFragmentCreate reads the intent, so a getBackgroundRes call before that
     * returns the plain colour.
     */
    int useType = 0;

    @Override
    public Fragment onFragmentCreate() {
        // A missing use_type counts as 1, which selects the banner background.
        useType = getIntent().getIntExtra("use_type", 1);
        memberListFragment = ChannelMemberListFragment.newInstance(getIntent().getIntExtra("operate_type", OPERATE_TYPE_NORMAL), getIntent().getIntExtra("mic_id", 0), useType);
        return memberListFragment;
    }

    @Override
    public void compatTopStatusBarInternal(@ColorRes int statusBarColor) {
        if (useMyStatusBar()) {
            StatusBarHelper.setImmersive(this, statusBarColor, null, false);
        } else {
            StatusBarHelper.setNormal(this, statusBarColor, null, false);
        }
    }

    @Override
    public boolean getDefaultFitsSystemWindows() {
        return !useMyStatusBar();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public boolean hasVoiceRoomStatusBar() {
        return false;
    }

    protected boolean useMyStatusBar() {
        return SystemUtils.hasLollipop();
    }

    public static int OPERATE_TYPE_NORMAL = 1;
    public static int OPERATE_TYPE_ADMIN = 2;

    @Override
    public int getBackgroundRes() {
        return useType == 1 ? R.drawable.bg_from_wbanner : R.color.channel_member_list_background;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when no fragment was created. Otherwise the fragment
        // decides, so finishing the activity must come from it.
        if (memberListFragment != null) {
            ChannelMemberListFragment fragment = memberListFragment;
            if (fragment.overlay != null && fragment.overlay.isShowing()) {
                fragment.overlay.dismiss();
            } else {
                fragment.handleBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

}
