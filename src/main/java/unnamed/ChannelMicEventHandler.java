package unnamed;

import com.rennonix.ga.client.channel.music.ChannelMusicBaseFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The room's mics changed while the music library shows: a user who left the mics can't play, so
 * his song stops and the panel follows.
 */
public class ChannelMicEventHandler implements IChannelEvent.MicEvent {

    private final ChannelMusicBaseFragment fragment;

    public ChannelMicEventHandler(ChannelMusicBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMicChange(int channelId) {
        if (channelId != fragment.channelId || ServiceLocator.get(ChannelService.class).isOnMic()) {
            return;
        }
        ServiceLocator.get(ChannelMusicService.class).stopMusic();
        if (fragment.getView() != null) {
            fragment.setPanelVisible(false);
        }
    }
}
