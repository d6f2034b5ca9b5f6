package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * A recommended room's join button in the room search's home: the room is joined.
 */
public class ItemClickHandler {
    private final UserChannelSearchHomeFragment fragment;

    public ItemClickHandler(UserChannelSearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(ChannelInfo info) {
        UserChannelSearchHomeFragment.joinChannel(fragment, info);
    }
}
