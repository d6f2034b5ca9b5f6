package unnamed;

import com.rennonix.ga.client.channel.music.ChannelMusicBaseFragment;
import com.rennonix.ga.client.widget.summer.MusicButton;

/**
 * The music library panel's play button: pauses the playing song or plays the paused one.
 */
public class MusicButtonListener implements MusicButton.OnMusicButtonClickListener {

    private final ChannelMusicBaseFragment fragment;

    public MusicButtonListener(ChannelMusicBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMusicButtonClick(int status) {
        ServiceLocator.get(ChannelMusicService.class).pauseOrResume();
    }
}
