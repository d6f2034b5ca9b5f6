/*
 * Relays the three stages of a device music scan to ChannelMusicListFragment through its static
 * helpers: scanning sets a status text, each refresh replaces the shown list, and completion sets
 * the done status and then shows the final list.
 */
package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.music.ChannelMusicListFragment;
import com.rennonix.ga.service.channel.music.IChannelMusicEvent$IMusicScanEvent;

import java.util.List;

/**
 * The search for songs on the device: the music screen says it is looking, then lists what was
 * found.
 */
public class MusicScanEventListener implements IChannelMusicEvent$IMusicScanEvent {

    private final ChannelMusicListFragment fragment;

    public MusicScanEventListener(ChannelMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMusicScanning() {
        ChannelMusicListFragment.setScanStatus(fragment, fragment.getString(R.string.channel_music_list_local_music_scanning));
    }

    @Override
    public void onMusicRefresh(List<LocalMusicInfo> musicList) {
        ChannelMusicListFragment.showLocalMusic(fragment, musicList);
    }

    /**
     * Completion does both steps itself, so the final list shows even when no refresh came before
     * it.
     */
    @Override
    public void onMusicScanComplete(List<LocalMusicInfo> musicList, boolean isNew) {
        ChannelMusicListFragment.setScanStatus(fragment, fragment.getString(R.string.channel_music_list_local_music_scan_done));
        ChannelMusicListFragment.showLocalMusic(fragment, musicList);
    }
}
