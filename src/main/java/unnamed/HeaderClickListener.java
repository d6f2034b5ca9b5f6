package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.channel.music.ChannelMusicLibraryActivity;
import com.rennonix.ga.client.channel.music.ChannelMusicListFragment;

/**
 * The circle header's action button: its callback acts on the header's circle. The room music
 * screen's header opens the room's song library (history, recommendations, search).
 */
public class HeaderClickListener implements View.OnClickListener {

    private final CircleHeaderView header;
    private final HeaderActionCallback callback;
    private final ChannelMusicListFragment musicFragment;

    public HeaderClickListener(CircleHeaderView header, HeaderActionCallback callback) {
        this.header = header;
        this.callback = callback;
        this.musicFragment = null;
    }

    public HeaderClickListener(ChannelMusicListFragment fragment) {
        this.header = null;
        this.callback = null;
        this.musicFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (musicFragment != null) {
            if (musicFragment.getActivity() != null) {
                musicFragment.startActivity(new Intent(musicFragment.getActivity(), ChannelMusicLibraryActivity.class));
            }
            return;
        }
        if (header.circleInfo != null) {
            callback.onAction(header.circleInfo, header.getDownloadStatus());
        }
    }
}
