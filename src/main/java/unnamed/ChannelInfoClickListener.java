package unnamed;

import com.rennonix.ga.share.view.ThirdPlatformShareDialogFragment;

/**
 * The room row of the third-party share dialog: closes it and opens the room list to pick another
 * room, as "change room" does in the channel share dialog.
 */
public class ChannelInfoClickListener extends ChangeChannelClickListener {

    public ChannelInfoClickListener(ThirdPlatformShareDialogFragment fragment) {
        super(fragment);
    }
}
