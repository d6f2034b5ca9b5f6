package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The answer to accepting the user's friend request: the page shows the new friend; a refusal is toasted.
 */
public class VerifyContactCallback extends ShareCallback {

    private final UserDetailFragment fragment;

    public VerifyContactCallback(Object owner, UserDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            fragment.toast(message);
            return;
        }
        UserDetailFragment.triggerRefreshAll(fragment);
        HeaderActionListener.bindBar(fragment);
    }
}
