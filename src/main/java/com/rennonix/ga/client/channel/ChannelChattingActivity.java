/*
 * Builds the room screen: the base activity takes the layout and the room fragment from
 * getLayoutId and onFragmentCreate, and onActivityCreate adds the title bar for the current
 * channel. Whoever registers through setChannelListener takes the back key in place of the
 * default, and onUpdateAdminViewData forwards admin changes to the fragment's collect buttons.
 */
package com.rennonix.ga.client.channel;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.ChannelListener;
import unnamed.ChannelTitleBarCallback;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/**
 * The room screen (route IntentRouter.ACTION_CHANNEL, for the room the user is in): the room's
 * title bar over ChannelChattingFragment, which hears the back key.
 */
public class ChannelChattingActivity extends BaseActivity implements ChannelTitleBarCallback {

    private ChannelListener channelListener;
    private ChannelChattingFragment roomFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel_chatting;
    }

    @Override
    public Fragment onFragmentCreate() {
        // The fragment is kept so onUpdateAdminViewData can reach it later.
        roomFragment = ChannelChattingFragment.newInstance();
        return roomFragment;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // Only on a first start: after recreation the fragment manager restores the title bar
        // already added, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            ChannelChattingTitleBarFragment titleBar = new ChannelChattingTitleBarFragment();
            Bundle args = new Bundle();
            args.putInt("channelId", ServiceLocator.getChannelManager().getCurrentChannelId());
            titleBar.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.channel_title_bar_container, titleBar).commit();
        }
    }

    @Override
    public boolean hasVoiceRoomStatusBar() {
        return false;
    }

    public void setChannelListener(ChannelListener listener) {
        this.channelListener = listener;
    }

    /** The room went over to the entertainment mode, which has its own screen. */
    public void toChannelEntertainment() {
        // finish removes this screen so that back from the live room does not return to it.
        IntentRouter.toLiveRoom(this, ServiceLocator.getChannelManager().getCurrentChannelId());
        finish();
    }

    @Override
    public void onUpdateAdminViewData() {
        // Skipped until the fragment's view exists, since the buttons live in it.
        if (roomFragment != null && roomFragment.getView() != null) {
            ChannelChattingFragment.updateCollectButtonsOf(roomFragment);
        }
    }

    @Override
    public void onBackPressed() {
        if (channelListener != null) {
            channelListener.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
