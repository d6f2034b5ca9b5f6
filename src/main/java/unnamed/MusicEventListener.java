/*
 * Forwards the room music service's play events to the music list screen. Play shows the play bar
 * and fills in the song. Pause and stop set the status, and stop also hides the bar. A play result
 * turns off the loading indicator. Each event first passes the ours filter.
 */
package unnamed;

import com.rennonix.ga.client.channel.music.ChannelMusicListFragment;
import com.rennonix.ga.service.channel.music.IChannelMusicEvent;

/**
 * The room music's play events on the music screen: the play bar shows the song and its status,
 * and hides once it stops.
 */
public class MusicEventListener implements IChannelMusicEvent {

    private final ChannelMusicListFragment fragment;

    public MusicEventListener(ChannelMusicListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An event counts only while the fragment still has a view and its numeric channelId, turned
     * into a string, equals the event's channel; for example, channel 42 matches only "42".
     */
    private boolean ours(String channelId) {
        return fragment.getView() != null && String.valueOf(fragment.channelId).equals(channelId);
    }

    @Override
    public void onPlayResult(int retCode, String channelId) {
        if (ours(channelId)) {
            fragment.setLoadingVisible(false);
        }
    }

    @Override
    public void onMusicStop(String channelId, LocalMusicInfo currentMusic) {
        if (ours(channelId)) {
            fragment.setPlayStatus(ChannelMusicService.STATUS_STOPPED);
            fragment.setPlayBarVisible(false);
        }
    }

    @Override
    public void onMusicPlay(String channelId, LocalMusicInfo currentMusic) {
        if (ours(channelId)) {
            fragment.setPlayBarVisible(true);
            fragment.fillMusicPlayView2(currentMusic);
        }
    }

    @Override
    public void onMusicPause(String channelId, LocalMusicInfo currentMusic) {
        if (ours(channelId)) {
            fragment.setPlayStatus(ChannelMusicService.STATUS_PAUSED);
        }
    }
}
