package unnamed;

import android.app.Activity;

import com.rennonix.ga.client.channel.ChannelMicOperateDialogFragment;

/**
 * The answer to a mic operation chosen in the mic action sheet: success closes the sheet with the
 * success text, a refusal shows the server's message (the sheet closes too).
 */
abstract class MicOperateResult extends ShareCallback {

    final ChannelMicOperateDialogFragment fragment;
    final Activity activity;

    MicOperateResult(ChannelMicOperateDialogFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
        this.activity = activity;
    }

    /** The text shown on success, or null for none. */
    abstract String successText();

    @Override
    public void onResult(int code, String message, Object... extra) {
        if (fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (code == 0) {
            String text = successText();
            if (text != null) {
                ToastUtil.showToast(activity, text);
            }
        } else {
            ToastUtil.showToast(activity, message);
        }
    }
}
