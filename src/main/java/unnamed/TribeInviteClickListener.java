package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.GuildTribeFragment;

/**
 * Invite: invites friends to the user's guild; outside a guild it says to join one first.
 */
public class TribeInviteClickListener implements View.OnClickListener {

    private final GuildTribeFragment fragment;

    public TribeInviteClickListener(GuildTribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ServiceLocator.getGuildManager().isInGuild()) {
            GuildPages.openInvite(fragment.getActivity());
        } else {
            ToastUtil.showToastRes(fragment.getActivity(), com.rennonix.ga.R.string.tribe_join_first);
        }
    }
}
