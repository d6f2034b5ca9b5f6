package unnamed;

import android.view.View;

import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;

/**
 * "Change room" in a room share dialog: closes it and opens the room list to pick another room.
 */
public class ChangeChannelClickListener implements View.OnClickListener {

    private final TTiOSStyleDialogFragment fragment;

    public ChangeChannelClickListener(TTiOSStyleDialogFragment fragment) {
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
