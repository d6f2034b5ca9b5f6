package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * After the room screen settled: the mic-mode notice, once, for admins.
 */
public class ResumeRunnable implements Runnable {

    private final ChannelChattingFragment fragment;

    public ResumeRunnable(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!ChannelChattingFragment.isPausedOf(fragment)) {
            ChannelChattingFragment.showModePopup(fragment);
        }
    }
}
