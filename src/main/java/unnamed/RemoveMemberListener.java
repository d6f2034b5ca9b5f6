/*
 * On confirmation, asks the guild manager to remove the card's user from its group. The result
 * callback toasts, then either stays on the card or finishes the host activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.group.MyGroupCardFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * Yes to removing the member from the group: the server removes him; on success the card says
 * so and closes, a refusal is shown.
 */
public class RemoveMemberListener implements DialogInterface.OnClickListener {

    private final MyGroupCardFragment fragment;
    private final AlertDialogFragment dialog;

    public RemoveMemberListener(MyGroupCardFragment fragment, AlertDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The group and member come from the fragment's groupId and userAccount; which button was
        // pressed is not checked.
        fragment.guildManager.removeGroupMember(fragment.groupId, fragment.userAccount, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                // A null activity means the fragment is detached, so no toast is shown and nothing
                // is finished.
                if (fragment.getActivity() == null) {
                    return;
                }
                if (code != 0) {
                    ToastUtil.showToast(fragment.getActivity(), message);
                    return;
                }
                ToastUtil.showToast(fragment.getActivity(), R.string.guild_group_member_removed);
                // Finishing the hosting activity closes the group card after the success toast.
                fragment.getActivity().finish();
            }
        });
    }
}
