package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The answer to reporting the user: a refusal is toasted (a sent report says so itself).
 */
public class ReportCallback extends ShareCallback {

    private final UserDetailFragment fragment;

    public ReportCallback(Object owner, UserDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            fragment.toast(message);
        }
    }
}
