package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The keyboard went down: the bottom bar takes the input bar's place.
 */
public class InputBarHideRunnable implements Runnable {

    private final ChannelChattingFragment fragment;

    public InputBarHideRunnable(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ChannelChattingFragment.hideInputBarOf(fragment);
    }
}
