package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The room's convene changed: its bar shows whether it runs and how many answered.
 */
public class ConveneInfoHandler implements IChannelEvent.ChannelConveneInfoEvent {

    private final ChannelChattingFragment fragment;

    public ConveneInfoHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConveneInfoChange(int channelId, ConveneInfo convene) {
        if (convene != null) {
            ChannelChattingFragment.updateConveneViewOf(fragment, convene.conveneStatus, convene.responseCount);
        }
    }
}
