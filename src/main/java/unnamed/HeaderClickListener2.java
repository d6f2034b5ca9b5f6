/*
 * Opens the guild's info page when the guild's header is tapped.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;

/**
 * The guild's header: opens the guild's info page.
 */
public class HeaderClickListener2 implements View.OnClickListener {

    private final GuildInfoOverviewFragment fragment;

    public HeaderClickListener2(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The guild id is read from the fragment on each tap rather than stored here.
        GuildPages.openGuildInfo(fragment.getActivity(), GuildInfoOverviewFragment.getGuildId(fragment));
    }
}
