/*
 * Answers the positive button of the follow-lock question by handing the fragment to
 * ChannelChattingFragment.updateFollowLock; the dialog is not dismissed here, unlike the negative
 * button's listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * Yes to locking the room for the user's followers.
 */
public class FollowConfirmPositiveListener implements DialogInterface.OnClickListener {

    private final ChannelChattingFragment fragment;

    public FollowConfirmPositiveListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChannelChattingFragment.updateFollowLock(fragment);
    }
}
