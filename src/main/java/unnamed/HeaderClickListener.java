package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.channel.music.ChannelMusicLibraryActivity;
import com.rennonix.ga.client.channel.music.ChannelMusicListFragment;

/**
 * The room music screen's header opens the room's song library (history, recommendations, search).
 */
public class HeaderClickListener implements View.OnClickListener {

    private final ChannelMusicListFragment musicFragment;

    public HeaderClickListener(ChannelMusicListFragment fragment) {
        this.musicFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (musicFragment.getActivity() != null) {
            musicFragment.startActivity(new Intent(musicFragment.getActivity(), ChannelMusicLibraryActivity.class));
        }
    }
}
