package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.model.user.ReceivePresentItem;
import com.rennonix.ga.service.user.IPresentEvent;

/**
 * A present was given in the room: it joins the room's present history, which plays it.
 */
public class PresentEventHandler implements IPresentEvent {

    private final ChannelChattingFragment fragment;

    public PresentEventHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPresentReceived(int channelId, ReceivePresentItem item) {
        if (channelId == ChannelChattingFragment.getChannelId(fragment)) {
            ChannelChattingFragment.getPresentHelper(fragment).add(item);
        }
    }
}
