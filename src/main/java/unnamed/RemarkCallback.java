package unnamed;

import com.rennonix.ga.client.user.info.UserInfoModifyActivity;

/**
 * The answer to a remark edit: the progress closes and the page closes; a refused edit first
 * shows the server's message.
 */
public class RemarkCallback extends ShareCallback {

    private final UserInfoModifyActivity activity;

    public RemarkCallback(Object owner, UserInfoModifyActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (code != 0) {
            ToastUtil.showToast(activity, message);
        }
        activity.finish();
    }
}
