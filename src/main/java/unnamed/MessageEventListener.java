package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingTitleBarFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * A message came into the room: the title bar reads the room again.
 */
public class MessageEventListener implements IChannelEvent.MessageEvent {

    private final ChannelChattingTitleBarFragment fragment;

    public MessageEventListener(ChannelChattingTitleBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewMessage(ChannelMessage message) {
        ChannelChattingTitleBarFragment.refreshTitleBar(fragment);
    }
}
