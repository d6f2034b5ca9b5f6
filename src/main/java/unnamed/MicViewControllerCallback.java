package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * Every tick while the room shows, the seats are drawn again (who speaks).
 */
public class MicViewControllerCallback implements MicViewController.Callback {

    private final ChannelChattingFragment fragment;

    public MicViewControllerCallback(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ChannelChattingFragment.refreshMicListOf(fragment);
    }
}
