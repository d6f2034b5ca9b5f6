/*
 * Closes the recruit payment dialog when its decline button is tapped, and starts nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;

/**
 * Paying for the recruit declined: the dialog closes.
 */
public class ContributeDialogCancelListener implements DialogInterface.OnClickListener {

    private final RecruitTopicFragment fragment;

    public ContributeDialogCancelListener(RecruitTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing is the only effect: unlike the confirm listener, no editor opens and nothing
        // is posted.
        dialog.dismiss();
    }
}
