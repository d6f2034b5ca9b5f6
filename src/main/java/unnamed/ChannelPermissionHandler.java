package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The user's admin right in the room changed: the seats' operations and the top entries follow.
 */
public class ChannelPermissionHandler implements IChannelEvent.ChannelPermissionEvent {

    private final ChannelChattingFragment fragment;

    public ChannelPermissionHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannelPermissionChange(int channelId, boolean isAdmin) {
        ChannelChattingFragment.setMicOperable(fragment, isAdmin);
        ChannelChattingFragment.updateCollectButtonsOf(fragment);
    }
}
