/*
 * Hosts the guild room list under a text title bar. It passes this activity's intent extras
 * unchanged as the fragment's arguments and sets the title from resources.
 */
package com.rennonix.ga.client.channel;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBarConfig2;

public class ChannelGuildRoomListActivity extends TextTitleBarActivity {
    @Override
    public Fragment onFragmentCreate() {
        return ChannelGuildRoomListFragment.newInstance(getIntent().getExtras());
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 config2) {
        config2.setTitle(getString(R.string.title_guild_room_list));
    }
}
