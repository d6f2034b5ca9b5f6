/*
 * Dismisses only the dialog. The fragment given to the constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.guild.game.GameManageAddFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * Cancel on the add-games dialog: closes it, keeping the picks.
 */
public class ChangeGameNegativeListener implements DialogInterface.OnClickListener {

    private final AlertDialogFragment dialog;

    public ChangeGameNegativeListener(GameManageAddFragment fragment, AlertDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Allowing state loss means the dismiss doesn't throw if the activity has already saved
        // its state.
        dialog.dismissAllowingStateLoss();
    }
}
