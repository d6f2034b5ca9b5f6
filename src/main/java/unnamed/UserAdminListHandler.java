package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The room's admins changed: the top entries and the seats are drawn again.
 */
public class UserAdminListHandler implements IChannelEvent.UserAdminList {

    private final ChannelChattingFragment fragment;

    public UserAdminListHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdminListChange(int channelId) {
        ChannelChattingFragment.updateCollectButtonsOf(fragment);
        ChannelChattingFragment.refreshMicListOf(fragment);
    }
}
