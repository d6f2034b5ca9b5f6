package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingTitleBarFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The room's mics changed (the admin rights may have too): the title bar reads the room again.
 */
public class MicEventListener implements IChannelEvent.MicEvent {

    private final ChannelChattingTitleBarFragment fragment;

    public MicEventListener(ChannelChattingTitleBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMicChange(int channelId) {
        ChannelChattingTitleBarFragment.refreshTitleBar(fragment);
    }
}
