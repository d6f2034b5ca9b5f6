/*
 * Handles the server's answer to a delete. Code 0 toasts success and finishes the page; any other
 * code shows the message and leaves the page open.
 */
package unnamed;

import android.app.Activity;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.notice.GuildNoticeDetailActivity;

/**
 * The notice was deleted: the page closes with RESULT_OK; a refusal shows the server's message.
 */
public class NoticeDeleteCallback extends ShareCallback {

    private final GuildNoticeDetailActivity activity;

    public NoticeDeleteCallback(Object owner, GuildNoticeDetailActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastUtil.showToast(activity, message);
            return;
        }
        ToastUtil.showToastRes(activity, R.string.guild_notice_deleted);
        // The intent that opened the page goes back as the result data, so the caller gets its own
        // extras back.
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
