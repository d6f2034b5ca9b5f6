package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;

/**
 * The user's collected rooms were read: the room search's home shows them among the user's rooms.
 */
public class MyCollectionCallback extends ShareCallback {
    private final UserChannelSearchHomeFragment fragment;

    public MyCollectionCallback(Object owner, UserChannelSearchHomeFragment fragment) {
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
