/*
 * Opens the account page of the guild shown in the overview fragment when its avatar is tapped.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;

/**
 * The guild's avatar: opens the guild's account page.
 */
public class AvatarClickListener implements View.OnClickListener {

    private final GuildInfoOverviewFragment fragment;

    public AvatarClickListener(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The guild account is read from the fragment at tap time, so a change made after this
        // listener was attached still applies.
        CircleNavigator.openAccountInfo(fragment.getActivity(), GuildInfoOverviewFragment.getGuildAccount(fragment));
    }
}
