package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IConveneEvent;

/**
 * The room's convene started, was answered or ended: its bar is checked again.
 */
public class ConveneEventHandler implements IConveneEvent {

    private final ChannelChattingFragment fragment;

    public ConveneEventHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConveneChange(int channelId) {
        ChannelChattingFragment.refreshConveneStatusOf(fragment);
    }
}
