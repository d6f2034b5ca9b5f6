package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingTitleBarFragment;

/**
 * The user read that he is not in the room's guild: the room screen closes.
 */
public class NotAllowedDialogCallback implements ChannelDialogHelper.Callback {

    private final ChannelChattingTitleBarFragment fragment;

    public NotAllowedDialogCallback(ChannelChattingTitleBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String input) {
        fragment.finishActivity();
    }
}
