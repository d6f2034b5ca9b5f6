package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.user.detail.UserDetailFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * "OK" on the delete prompt deletes the friend.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final UserDetailFragment fragment;
    private final AlertDialogFragment dialog;

    public DeleteConfirmListener(UserDetailFragment fragment, AlertDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismissAllowingStateLoss();
        UserDetailFragment.deleteContact(fragment, UserDetailFragment.getAccount(fragment));
    }
}
