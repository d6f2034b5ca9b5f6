package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The answer to a new remark: the page shows the remark as the user's name (an empty one gives
 * back the nickname); a refusal is toasted.
 */
public class RemarkContactCallback extends ShareCallback {

    private final UserDetailFragment fragment;
    private final String remark;

    public RemarkContactCallback(Object owner, UserDetailFragment fragment, String remark) {
        super(owner);
        this.fragment = fragment;
        this.remark = remark;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        if (code != 0) {
            fragment.toast(message);
            return;
        }
        ContactDetail detail = UserDetailFragment.getContactInfo(fragment);
        if (detail != null) {
            detail.remark = remark;
        }
        UserDetailFragment.triggerUpdateContactInfo(fragment);
    }
}
