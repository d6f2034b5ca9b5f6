package unnamed;

import android.view.View;

import com.rennonix.ga.share.view.ThirdPlatformShareDialogFragment;

/**
 * The room row of the third-party share dialog: closes it and opens the room list to pick another
 * room (as ChangeChannelClickListener does in the channel share dialog).
 */
public class ChannelInfoClickListener implements View.OnClickListener {

    private final ThirdPlatformShareDialogFragment fragment;

    public ChannelInfoClickListener(ThirdPlatformShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            IntentRouter.toGuildRoomList(fragment.getActivity());
        }
        fragment.dismiss();
    }
}
