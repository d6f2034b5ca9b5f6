package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.channel.music.ChannelMusicLibraryActivity;
import com.rennonix.ga.client.channel.music.ChannelMusicListFragment;

/**
 * A header's button. The circle header's action button: its callback acts on the header's
 * circle. The room music screen's header opens the room's song library (history,
 * recommendations, search).
 */
public class HeaderClickListener implements View.OnClickListener {

    private CircleHeaderView header;
    private HeaderActionCallback callback;
    private ChannelMusicListFragment musicFragment;

    public HeaderClickListener(CircleHeaderView header, HeaderActionCallback callback) {
        this.header = header;
        this.callback = callback;
    }

    public HeaderClickListener(ChannelMusicListFragment fragment) {
        this.musicFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (musicFragment != null) {
            if (musicFragment.getActivity() != null) {
                musicFragment.startActivity(new Intent(musicFragment.getActivity(), ChannelMusicLibraryActivity.class));
            }
        } else if (header.circleInfo != null) {
            callback.onAction(header.circleInfo, header.getDownloadStatus());
        }
    }
}
