package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.music.ChannelMusicListFragment;

/**
 * The local music entry: looks for songs on the device again (songs added to its music folder
 * join the list).
 */
public class LocalMusicClickListener implements View.OnClickListener {

    private final ChannelMusicListFragment fragment;

    public LocalMusicClickListener(ChannelMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.get(ChannelMusicService.class).queryLocalMusic();
    }
}
