package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The room's seats changed: the waiting stops and the seats are drawn again.
 */
public class MicEventHandler implements IChannelEvent.MicEvent {

    private final ChannelChattingFragment fragment;

    public MicEventHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMicChange(int channelId) {
        ChannelChattingFragment.getMicProgress(fragment).setVisibility(View.GONE);
        ChannelChattingFragment.refreshMicListOf(fragment);
    }
}
