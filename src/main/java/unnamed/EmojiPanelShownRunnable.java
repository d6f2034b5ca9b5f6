package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The emoji panel is up in the keyboard's place: the window stops resizing.
 */
public class EmojiPanelShownRunnable implements Runnable {

    private final ChannelChattingFragment fragment;

    public EmojiPanelShownRunnable(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ChannelChattingFragment.setAdjustPanOf(fragment);
    }
}
