/*
 * Passes the music volume bar's position to the room music service as the music volume. It does
 * this on each user move and once more when the drag ends. Moves made by code are ignored.
 */
package unnamed;

import android.widget.SeekBar;

import com.rennonix.ga.client.channel.music.ChannelMusicBaseFragment;
import com.rennonix.ga.client.channel.music.ChannelMusicListFragment;

/**
 * The music volume bar: a volume the user moves to is kept as the room music's volume.
 */
public class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {

    public VolumeChangeListener(ChannelMusicBaseFragment fragment) {
    }

    public VolumeChangeListener(ChannelMusicListFragment fragment) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code is skipped, so only the user's own moves reach the service.
        if (fromUser) {
            ServiceLocator.get(ChannelMusicService.class).setMusicVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sets the position again when the finger lifts, so the value the bar rests on is the one
        // kept.
        ServiceLocator.get(ChannelMusicService.class).setMusicVolume(seekBar.getProgress());
    }
}
