package unnamed;

import com.rennonix.ga.client.channel.music.StartNewChannelMusicActivity;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * Leaving the room while its music screen shows: the song stops, and the screen tells that the
 * room is gone (it closes once that is read).
 */
public class ChannelEventListener2 implements IChannelEvent {

    private final StartNewChannelMusicActivity activity;

    public ChannelEventListener2(StartNewChannelMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterChannel(ChannelInfo channel) {
    }

    @Override
    public void onLeaveChannel(int channelId) {
        ServiceLocator.get(ChannelMusicService.class).stopMusic();
        if (!activity.isFinishing()) {
            activity.alertDismissChannelDialog();
        }
    }
}
