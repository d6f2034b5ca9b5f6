package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;

/**
 * The member entry: opens the guild's info page (its chairman and members).
 */
public class MemberEntryClickListener implements View.OnClickListener {

    private final GuildInfoOverviewFragment fragment;

    public MemberEntryClickListener(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GuildPages.openGuildInfo(fragment.getActivity(), GuildInfoOverviewFragment.getGuildId(fragment));
    }
}
