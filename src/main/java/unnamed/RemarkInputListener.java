/*
 * Applies the remark confirmed in the edit dialog to the user shown on the detail page.
 */
package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;
import com.rennonix.ga.client.widget.base.dialog.TTSingleEditTextDialogFragment;

/**
 * The remark typed in its dialog is set for the user (the dialog closes).
 */
public class RemarkInputListener implements TTSingleEditTextDialogFragment.OnConfirmListener {

    private final UserDetailFragment fragment;
    private final TTSingleEditTextDialogFragment dialog;

    public RemarkInputListener(UserDetailFragment fragment, TTSingleEditTextDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(String text) {
        // Dismissing with state loss allowed keeps this from throwing if the activity state is
        // already saved.
        dialog.dismissAllowingStateLoss();
        // Surrounding spaces are trimmed, so "  Bob " becomes "Bob"; text that is all spaces is
        // passed on as an empty remark.
        UserDetailFragment.remarkContact(fragment, text.trim(), UserDetailFragment.getAccount(fragment));
    }
}
