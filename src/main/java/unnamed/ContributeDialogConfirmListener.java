/*
 * When the recruit payment is confirmed, this closes the dialog and opens the recruit editor for
 * the fragment's game through IntentRouter.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;

/**
 * Paying for the recruit confirmed: the recruit's editor opens to post it (currency 2).
 */
public class ContributeDialogConfirmListener implements DialogInterface.OnClickListener {

    private final RecruitTopicFragment fragment;

    public ContributeDialogConfirmListener(RecruitTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The game id is read from the fragment when the button is tapped, so the editor gets the
        // fragment's current recruit game.
        IntentRouter.toRecruitEdit(fragment.getActivity(), RecruitTopicFragment.getRecruitGameId(fragment), 1, 2, 0, 2,
                null, null);
    }
}
