package com.rennonix.ga.client.channel.music;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;

/**
 * The room's song library (history, recommendations and search: ChannelMusicMainFragment, whose
 * searches go in its fragment container), opened from the room music screen's header.
 */
public class ChannelMusicLibraryActivity extends BaseActivity {

    @Override
    public Fragment onFragmentCreate() {
        return ChannelMusicMainFragment.newInstance();
    }
}
