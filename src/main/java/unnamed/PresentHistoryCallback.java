package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.model.user.ReceivePresentItem;

/**
 * A present of the room's history is due to play: its effect runs on the room screen.
 */
public class PresentHistoryCallback implements PresentHistoryHelper.Callback {

    private final ChannelChattingFragment fragment;

    public PresentHistoryCallback(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PresentAnimationHandle onPlay(ReceivePresentItem item) {
        return ChannelChattingFragment.getPresentListener(fragment).playPresentEffect(item);
    }
}
