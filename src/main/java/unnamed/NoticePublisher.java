package unnamed;

import android.support.v4.app.FragmentActivity;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment;

/**
 * Publishing a guild notice: asks for its text (first line the title), refuses an empty one with a
 * message, and sends it; a refusal of the server shows its message.
 */
public final class NoticePublisher {

    private NoticePublisher() {
    }

    public static void show(final FragmentActivity activity) {
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(activity.getString(R.string.guild_notice_publish_title),
                activity.getString(R.string.guild_notice_publish_hint), "");
        dialog.setMultiLine(true);
        dialog.confirmListener = (editDialog, text) -> {
            if (text.trim().isEmpty()) {
                ToastUtil.showToastRes(activity, R.string.guild_notice_empty);
                return;
            }
            editDialog.dismissAllowingStateLoss();
            ServiceLocator.getGuildManager().publishNotice(text.trim(), new ShareCallback(activity) {
                @Override
                public void onResult(int code, String message, Object... data) {
                    if (code != 0) {
                        ToastUtil.showToast(activity, message);
                    } else {
                        ToastUtil.showToastRes(activity, R.string.guild_notice_published);
                    }
                }
            });
        };
        dialog.show(activity.getSupportFragmentManager(), "publish_notice");
    }
}
