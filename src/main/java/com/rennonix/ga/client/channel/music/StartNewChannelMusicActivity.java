/*
 * Hosts ChannelMusicListFragment under a centered title bar and listens for channel events while
 * it is active. Its public helpers let that listener show a dismiss-channel dialog, close the
 * activity with RESULT_OK, or check whether the current channel is a guild channel.
 */
package com.rennonix.ga.client.channel.music;

import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseTitleActivity;
import com.rennonix.ga.client.widget.base.TitleBarView;
import com.rennonix.ga.service.channel.IChannelEvent;

import unnamed.ChannelEventListener2;
import unnamed.DismissDialogCallback;
import unnamed.ChannelDialogHelper;
import unnamed.TitleBarMode;
import unnamed.ServiceLocator;
import unnamed.ChannelService;

public class StartNewChannelMusicActivity extends BaseTitleActivity {

    private IChannelEvent channelEventListener = new ChannelEventListener2(this);

    @Override
    public Fragment onFragmentCreate() {
        return ChannelMusicListFragment.newInstance();
    }

    @Override
    public void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setMode(TitleBarMode.MODE_CENTER);
        titleBarView.setTitleText(getString(R.string.channel_music_list_activity_title));
    }

    @Override
    public void onTitleViewClick(String tag) {
        // Only the left icon is handled, and it acts like the system back key.
        if (tag.equals("LEFT_FIRST_ICON")) {
            onBackPressed();
        }
    }

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, channelEventListener);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }
    
    public final void alertDismissChannelDialog() {
        // The callback gets this activity so the dialog's answer can come back to it.
        ChannelDialogHelper.showDismissChannelDialog(this, this.getSupportFragmentManager(),
            new DismissDialogCallback(this));
    }

    public final void finishActivityPassive() {
        // RESULT_OK is set before finish so the caller can tell this close from an ordinary back
        // press.
        setResult(RESULT_OK);
        finish();
    }

    public final boolean isGuildType() {
        return ServiceLocator.getService(ChannelService.class).isGuildChannel();
    }
    
}
