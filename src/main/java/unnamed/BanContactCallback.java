package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The answer to blocking (or unblocking) the user: the menu offers the other choice; a refusal
 * is toasted.
 */
public class BanContactCallback extends ShareCallback {

    private final UserDetailFragment fragment;
    private final boolean banned;

    public BanContactCallback(Object owner, UserDetailFragment fragment, boolean banned) {
        super(owner);
        this.fragment = fragment;
        this.banned = banned;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        if (code != 0) {
            fragment.toast(message);
            return;
        }
        UserDetailFragment.setBanned(fragment, banned);
        fragment.toast(banned ? "已加入黑名单" : "已移出黑名单");
    }
}
