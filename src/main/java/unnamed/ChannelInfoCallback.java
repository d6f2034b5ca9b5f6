package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;

/**
 * The user's rooms were read again: the room search's home shows them.
 */
public class ChannelInfoCallback extends ShareCallback {
    private final UserChannelSearchHomeFragment fragment;

    public ChannelInfoCallback(Object owner, UserChannelSearchHomeFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            UserChannelSearchHomeFragment.refreshItems(fragment);
        }
    }
}
