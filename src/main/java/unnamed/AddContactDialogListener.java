package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;
import com.rennonix.ga.client.widget.summer.dialog.TTEditAlertStyleDialogFragment;

/**
 * The friend request's message, confirmed in its dialog (which then closes), is sent to the user.
 */
public class AddContactDialogListener implements TTEditAlertStyleDialogFragment.OnConfirmListener {

    private final UserDetailFragment fragment;

    public AddContactDialogListener(UserDetailFragment fragment, TTEditAlertStyleDialogFragment dialog) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String text) {
        UserDetailFragment.addContact(fragment, text);
    }
}
