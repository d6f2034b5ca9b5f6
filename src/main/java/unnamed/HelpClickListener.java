/*
 * Shows a help dialog about receiving the verify code, with its negative button turned off so only
 * one button remains.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.FindPasswordFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * "Can't get the code?": explains how the verify code comes.
 */
public class HelpClickListener implements View.OnClickListener {

    private final FindPasswordFragment fragment;

    public HelpClickListener(FindPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(
                fragment.getString(R.string.find_password_help), fragment.getString(R.string.find_password_help_text));
        dialog.showNegativeButton = false;
        // The tag names the dialog in the fragment manager, so it can be found again by
        // "find_password_help".
        dialog.show(fragment.getFragmentManager(), "find_password_help");
    }
}
