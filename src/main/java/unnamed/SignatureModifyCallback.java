package unnamed;

import com.rennonix.ga.client.user.info.ModifySigntureActivity;

/**
 * The answer to a signature edit: the progress closes; a saved signature closes the page, a
 * refused one shows the server's message and keeps the page open for another try.
 */
public class SignatureModifyCallback extends ShareCallback {

    private final ModifySigntureActivity activity;

    public SignatureModifyCallback(Object owner, ModifySigntureActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        activity.dismissProgress();
        if (code == 0) {
            ToastUtil.showToast(activity, activity.getString(com.rennonix.ga.client.R.string.modify_signature_success));
            activity.finish();
        } else {
            ToastUtil.showToast(activity, message);
        }
    }
}
