package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;

/**
 * "Only a guild's chairman can recruit — go to the guilds": the home screen opens.
 */
public class GuildJoinDialogListener implements DialogInterface.OnClickListener {

    private final RecruitTopicFragment fragment;

    public GuildJoinDialogListener(RecruitTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        IntentRouter.toHome(fragment.getActivity());
    }
}
