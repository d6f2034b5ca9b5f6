package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The answer to deleting the friend: the page shows the user as a stranger; a refusal is toasted.
 */
public class DeleteContactCallback extends ShareCallback {

    private final UserDetailFragment fragment;

    public DeleteContactCallback(Object owner, UserDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        if (code != 0) {
            fragment.toast(message);
            return;
        }
        fragment.toast("已删除");
        UserDetailFragment.triggerRefreshAll(fragment);
        HeaderActionListener.bindBar(fragment);
    }
}
