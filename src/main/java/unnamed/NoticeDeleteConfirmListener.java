/*
 * Confirm button of the delete-notice dialog: a tap first closes the dialog, then asks the notice
 * detail activity to delete its notice.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.guild.notice.GuildNoticeDetailActivity;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * Confirm on the delete-notice dialog: deletes the notice.
 */
public class NoticeDeleteConfirmListener implements DialogInterface.OnClickListener {

    private final GuildNoticeDetailActivity activity;
    private final AlertDialogFragment dialog;

    public NoticeDeleteConfirmListener(GuildNoticeDetailActivity activity, AlertDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The state-loss variant lets the dismiss go through even after the activity has saved its
        // state.
        dialog.dismissAllowingStateLoss();
        activity.deleteNotice();
    }
}
