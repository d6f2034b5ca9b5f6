package unnamed;

import com.rennonix.ga.client.channel.music.ChannelMusicSearchFragment;

import java.util.List;

/**
 * The server's search results: the search screen shows them (or that there are none); a refused
 * search (an empty key) shows the server's message in place of the list.
 */
public class MusicSearchCallback extends ShareCallback {

    private final ChannelMusicSearchFragment fragment;

    public MusicSearchCallback(Object owner, ChannelMusicSearchFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            fragment.statusView.showEmpty(message);
            return;
        }
        ChannelMusicSearchFragment.showResults(fragment, (List<ChannelMusicInfo>) data[0]);
    }
}
