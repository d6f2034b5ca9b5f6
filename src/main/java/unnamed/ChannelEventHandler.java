package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The user left the room, or went into another one: this room's screen closes.
 */
public class ChannelEventHandler implements IChannelEvent {

    private final ChannelChattingFragment fragment;

    public ChannelEventHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnterChannel(ChannelInfo channel) {
        if (channel != null && channel.channelId != ChannelChattingFragment.getChannelId(fragment)) {
            fragment.finishActivity();
        }
    }

    @Override
    public void onLeaveChannel(int channelId) {
        fragment.finishActivity();
    }
}
