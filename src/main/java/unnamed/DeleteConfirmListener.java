/*
 * One class serves two prompts. The group constructor fills the group fields for the view click,
 * and the friend constructor fills fragment and dialog for the dialog click. Each click dismisses
 * its prompt first, then starts the deletion.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity;
import com.rennonix.ga.client.user.detail.UserDetailFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.model.guild.GuildGroupInfo;

/**
 * "OK" on the delete prompt deletes the friend; on the game group prompt, the group.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener, android.view.View.OnClickListener {

    private final UserDetailFragment fragment;
    private final AlertDialogFragment dialog;
    private GuildGameGroupDeleteActivity groupActivity;
    private SummerAlertDialogFragment groupDialog;
    private GuildGroupInfo group;

    /**
     * Use only with onClick(View); fragment and dialog stay null here.
     */
    public DeleteConfirmListener(GuildGameGroupDeleteActivity activity, SummerAlertDialogFragment dialog, GuildGroupInfo group) {
        this.fragment = null;
        this.dialog = null;
        this.groupActivity = activity;
        this.groupDialog = dialog;
        this.group = group;
    }

    @Override
    public void onClick(android.view.View v) {
        groupDialog.dismissAllowingStateLoss();
        groupActivity.deleteGroup(group.groupId);
    }

    /**
     * Use only with onClick(DialogInterface, int); the group fields stay null here.
     */
    public DeleteConfirmListener(UserDetailFragment fragment, AlertDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismissAllowingStateLoss();
        // The account to delete is read from the fragment when the user clicks, not when the
        // listener was built.
        UserDetailFragment.deleteContact(fragment, UserDetailFragment.getAccount(fragment));
    }
}
