/*
 * Forwards server play-status changes to the chatting screen's music button, but only for the room
 * that screen shows.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.music2.IChannelMusicEventV2;

/**
 * The song played into the room changed: the music button shows it.
 */
public class MusicStatusHandler implements IChannelMusicEventV2.ISvrPlayMusicStatusChange {

    private final ChannelChattingFragment fragment;

    public MusicStatusHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSvrPlayMusicStatusChange(int channelId, PlayingMusic music) {
        // Events for other rooms are ignored, so a change elsewhere cannot overwrite this room's
        // button.
        if (channelId == ChannelChattingFragment.getChannelId(fragment)) {
            ChannelChattingFragment.updateMusicInfoOf(fragment, music);
        }
    }
}
