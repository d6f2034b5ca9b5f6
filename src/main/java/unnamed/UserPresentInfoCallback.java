package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The count of the presents the user received came: the rank section shows it.
 */
public class UserPresentInfoCallback extends ShareCallback {

    private final UserDetailFragment fragment;

    public UserPresentInfoCallback(UserDetailFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            UserDetailFragment.getRankSection(fragment).setPresentCount((Integer) data[0]);
        }
    }
}
