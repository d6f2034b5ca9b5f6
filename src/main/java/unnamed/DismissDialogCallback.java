package unnamed;

import com.rennonix.ga.client.channel.music.StartNewChannelMusicActivity;

/**
 * The room-gone notice of the music screen was read: the screen closes.
 */
public class DismissDialogCallback implements ChannelDialogHelper.Callback {

    private final StartNewChannelMusicActivity activity;

    public DismissDialogCallback(StartNewChannelMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String input) {
        activity.finishActivityPassive();
    }
}
