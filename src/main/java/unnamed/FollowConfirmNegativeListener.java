package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * No to locking the room: the question is not asked again.
 */
public class FollowConfirmNegativeListener implements DialogInterface.OnClickListener {

    private final ChannelChattingFragment fragment;

    public FollowConfirmNegativeListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FeatureFlags.markChannelLockShown();
        dialog.dismiss();
    }
}
