package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingTitleBarFragment;

/**
 * The room password typed in the title bar's dialog goes to the server (empty clears it); the
 * answer shows.
 */
public class ConfirmDialogCallback implements ChannelDialogHelper.Callback {

    private final ChannelChattingTitleBarFragment fragment;

    public ConfirmDialogCallback(ChannelChattingTitleBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String input) {
        ServiceLocator.get(ChannelService.class).modifyChannelPassword(
                ChannelChattingTitleBarFragment.getChannelId(fragment), input, new ShareCallback(fragment) {
                    @Override
                    public void onResult(int code, String message, Object... data) {
                        if (code != 0) {
                            fragment.toast(message);
                        }
                    }
                });
    }
}
