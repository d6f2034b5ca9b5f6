package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The password typed in the room's dialog is set (empty clears it).
 */
public class ChannelDialogCallback implements ChannelDialogHelper.Callback {

    private final ChannelChattingFragment fragment;

    public ChannelDialogCallback(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String input) {
        ChannelChattingFragment.modifyPasswordOf(fragment, input);
    }
}
