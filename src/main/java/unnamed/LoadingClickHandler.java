package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * One of the user's rooms tapped in the room search's home: the room is joined.
 */
public class LoadingClickHandler {
    private final UserChannelSearchHomeFragment fragment;

    public LoadingClickHandler(UserChannelSearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(ChannelInfo info) {
        UserChannelSearchHomeFragment.joinChannel(fragment, info);
    }
}
