package unnamed;

import com.rennonix.ga.client.channel.music.ChannelMusicListFragment;
import com.rennonix.ga.client.widget.summer.MusicButton;

/**
 * The play bar's button: pauses the playing song or plays the paused one.
 */
public class PlayButtonClickListener implements MusicButton.OnMusicButtonClickListener {

    private final ChannelMusicListFragment fragment;

    public PlayButtonClickListener(ChannelMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMusicButtonClick(int status) {
        ServiceLocator.get(ChannelMusicService.class).pauseOrResume();
    }
}
