package unnamed;

import com.rennonix.ga.client.channel.music.ChannelMusicListFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The room's mics changed while the music screen shows: a user who left the mics can't play, so
 * his song stops.
 */
public class MicEventListener2 implements IChannelEvent.MicEvent {

    private final ChannelMusicListFragment fragment;

    public MicEventListener2(ChannelMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMicChange(int channelId) {
        if (channelId == fragment.channelId && !ServiceLocator.get(ChannelService.class).isOnMic()) {
            ServiceLocator.get(ChannelMusicService.class).stopMusic();
        }
    }
}
