package unnamed;

import com.rennonix.ga.client.channel.music.ChannelMusicBaseFragment;

/**
 * A search in the music library's bar: the screen searches the key.
 */
public class MusicSearchListener implements MusicSearchView.OnSearchListener {

    private final ChannelMusicBaseFragment fragment;

    public MusicSearchListener(ChannelMusicBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(String key) {
        fragment.performSearch(key);
    }
}
