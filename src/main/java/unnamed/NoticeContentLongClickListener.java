/*
 * Checks the user's guild permissions on every long press. If havePermission accepts them for
 * 4194304, it asks whether to delete the notice; otherwise it copies the notice text.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.notice.GuildNoticeDetailActivity;
import com.rennonix.ga.model.guild.GuildPermission;

/**
 * A long press on the notice's text: who may manage notices is asked whether to delete it; anyone
 * else gets the text copied.
 */
public class NoticeContentLongClickListener implements View.OnLongClickListener {

    private final GuildNoticeDetailActivity activity;

    public NoticeContentLongClickListener(GuildNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Permissions are read at press time, so a change of role takes effect on the next press.
        if (GuildPermission.havePermission(ServiceLocator.get(IGuildService.class).getMyPermissions(), 4194304)) {
            activity.alertDeleteDialog();
            return true;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast shows, but the press is still
        // consumed.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("notice", activity.notice.content));
            ToastUtil.showToastRes(activity, R.string.guild_notice_copied);
        }
        return true;
    }
}
