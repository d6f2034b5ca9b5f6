/*
 * Each callback first checks that the event belongs to this fragment's room and that the fragment
 * still has a view. A stop sets the stopped status and hides the panel, and a pause sets the
 * paused status. A play redraws the panel from the service's current library song rather than from
 * the event's argument.
 */
package unnamed;

import com.rennonix.ga.client.channel.music.ChannelMusicBaseFragment;
import com.rennonix.ga.service.channel.music.IChannelMusicEvent;

/**
 * The room music's play events on the music library: the panel shows the song and its status, and
 * hides once it stops; a refused play shows nothing new.
 */
public class ChannelMusicEventHandler implements IChannelMusicEvent {

    private final ChannelMusicBaseFragment fragment;

    public ChannelMusicEventHandler(ChannelMusicBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Events carry the room id as a String, so channelId 12 matches "12". The view check keeps
     * callbacks off a fragment whose view is gone.
     */
    private boolean ours(String channelId) {
        return fragment.getView() != null && String.valueOf(fragment.channelId).equals(channelId);
    }

    @Override
    public void onPlayResult(int retCode, String channelId) {
    }

    @Override
    public void onMusicStop(String channelId, LocalMusicInfo currentMusic) {
        if (ours(channelId)) {
            fragment.setPlayStatus(ChannelMusicService.STATUS_STOPPED);
            fragment.setPanelVisible(false);
        }
    }

    @Override
    public void onMusicPlay(String channelId, LocalMusicInfo currentMusic) {
        if (!ours(channelId)) {
            return;
        }
        // The service returns null here for a song of the device, because its library song is
        // null, so playing such a song hides the panel.
        ChannelMusicInfo song = ServiceLocator.get(ChannelMusicService.class).getCurrentChannelMusic();
        fragment.setPanelVisible(song != null);
        if (song != null) {
            fragment.showMusicInfo(song);
        }
    }

    @Override
    public void onMusicPause(String channelId, LocalMusicInfo currentMusic) {
        if (ours(channelId)) {
            fragment.setPlayStatus(ChannelMusicService.STATUS_PAUSED);
        }
    }
}
