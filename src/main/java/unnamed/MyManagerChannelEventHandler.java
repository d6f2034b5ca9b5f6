package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The rooms the user manages changed: the room search's home reads the user's own rooms again.
 */
public class MyManagerChannelEventHandler implements IChannelEvent.MyManagerChannelEvent {
    private final UserChannelSearchHomeFragment fragment;

    public MyManagerChannelEventHandler(UserChannelSearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyManagerChannelChange() {
        UserChannelSearchHomeFragment.loadMyAdminChannels(fragment);
    }
}
