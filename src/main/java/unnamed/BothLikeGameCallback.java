package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The games that the viewer and the user both play came: their section shows them.
 */
public class BothLikeGameCallback extends ShareCallback {

    private final UserDetailFragment fragment;

    public BothLikeGameCallback(Object owner, UserDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            UserDetailFragment.setGameList(fragment, (java.util.List) data[0]);
        }
    }
}
