package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The user's own rooms were read again: the room search's home shows them.
 */
public class MyChannelEventHandler implements IChannelEvent.MyChannelEvent {
    private final UserChannelSearchHomeFragment fragment;

    public MyChannelEventHandler(UserChannelSearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyChannelChange() {
        UserChannelSearchHomeFragment.refreshItems(fragment);
    }
}
