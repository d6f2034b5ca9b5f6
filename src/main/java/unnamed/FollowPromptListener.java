/*
 * Handles the dialog shown while the room is locked for followers: any button closes it, and only
 * the positive one asks FollowManager to unlock the signed-in user's room, then toasts how that
 * went.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The room is locked for the user's followers: unlock it, or keep it.
 */
public class FollowPromptListener implements DialogInterface.OnClickListener {

    private final ChannelChattingFragment fragment;

    public FollowPromptListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing comes first, so the negative and neutral buttons close the dialog too.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // false is the lock flag, so this unlocks; on code 0 the toast shows the unlocked
            // text, otherwise the message passed to the callback.
            ServiceLocator.getFollowManager().updateMyFollowChannelLockStatus(ServiceLocator.getAccountManager().getMyUid(), false,
                    new ShareCallback(fragment) {
                        @Override
                        public void onResult(int code, String message, Object... data) {
                            ToastUtil.showToast(fragment.getActivity(), code == 0
                                    ? fragment.getString(com.rennonix.ga.R.string.channel_follow_unlocked) : message);
                        }
                    });
        }
    }
}
