package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;

/**
 * The user's own rooms were read for the room search's home: the progress stops, and the rooms
 * of the user (own, collected, recent) are read again; a failure is shown.
 */
public class MyAdminCallback extends ShareCallback {
    private final UserChannelSearchHomeFragment fragment;

    public MyAdminCallback(Object owner, UserChannelSearchHomeFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.loadingView.stopProgress();
        if (code != 0) {
            fragment.toast(message);
            return;
        }
        UserChannelSearchHomeFragment.showMyChannels(fragment);
    }
}
