package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The room's quit sheet: quit leaves the room and closes its screen; lock locks the room for the user's followers; minimize closes the screen while the room goes on.
 */
public class QuitDialogListener implements QuitDialogCallback {

    private final ChannelChattingFragment fragment;

    public QuitDialogListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQuit() {
        ServiceLocator.getChannelManager().requestLeaveChannel(new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                fragment.finishActivity();
            }
        });
    }

    @Override
    public void onLock() {
        ChannelChattingFragment.updateFollowLock(fragment);
    }

    @Override
    public void onMinimize() {
        fragment.finishActivity();
    }
}
