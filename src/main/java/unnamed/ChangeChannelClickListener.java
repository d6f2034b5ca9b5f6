package unnamed;

import android.view.View;

import com.rennonix.ga.share.ShareChannelDialogFragment;

/**
 * "Change room" in the room share dialog: closes it and opens the room list to pick another room.
 */
public class ChangeChannelClickListener implements View.OnClickListener {

    private final ShareChannelDialogFragment fragment;

    public ChangeChannelClickListener(ShareChannelDialogFragment fragment) {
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
