/*
 * Dismisses the dialog given at construction, not the DialogInterface that onClick receives, and
 * leaves the notice as it is.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.guild.notice.GuildNoticeDetailActivity;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * Cancel on the delete-notice dialog: closes it, keeping the notice.
 */
public class NoticeDeleteCancelListener implements DialogInterface.OnClickListener {

    private final GuildNoticeDetailActivity activity;
    private final AlertDialogFragment dialog;

    public NoticeDeleteCancelListener(GuildNoticeDetailActivity activity, AlertDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Allowing state loss lets cancel work even after the activity has saved its state, where
        // a plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
    }
}
