/*
 * Takes the answer to the large-avatar request and, on success, gives its string to the user
 * detail header.
 */
package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The user's large avatar: the header shows it.
 */
public class LargeIconCallback extends ShareCallback {

    private final UserDetailFragment fragment;

    public LargeIconCallback(Object owner, UserDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        // A nonzero code is ignored, so the header keeps whatever it showed before. On success,
        // data[0] is cast to String.
        if (code == 0) {
            UserDetailFragment.getHeaderPresenter(fragment).setLargeIcon((String) data[0]);
        }
    }
}
