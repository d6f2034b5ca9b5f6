package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingTitleBarFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The room's member count changed: the title bar reads the room again.
 */
public class UserEventListener implements IChannelEvent.UserEvent {

    private final ChannelChattingTitleBarFragment fragment;

    public UserEventListener(ChannelChattingTitleBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMemberCountChange(int channelId, int memberCount) {
        ChannelChattingTitleBarFragment.refreshTitleBar(fragment);
    }
}
