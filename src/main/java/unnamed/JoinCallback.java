package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * Join on a room of the search: the search screen joins it.
 */
public class JoinCallback {

    private final UserChannelSearchFragment fragment;

    public JoinCallback(UserChannelSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onJoin(ChannelInfo info) {
        UserChannelSearchFragment.joinChannel(fragment, info);
    }
}
