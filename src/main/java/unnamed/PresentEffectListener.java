/*
 * Adapts the room fragment to PresentEffectHost by passing each present to the fragment's own
 * playPresentEffect. It returns that animation handle unchanged, and the interface allows null
 * when nothing plays.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.model.user.ReceivePresentItem;

/**
 * Plays a present's effect on the room screen.
 */
public class PresentEffectListener implements PresentEffectHost {

    private final ChannelChattingFragment fragment;

    public PresentEffectListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PresentAnimationHandle playPresentEffect(ReceivePresentItem item) {
        return fragment.playPresentEffect(item);
    }
}
