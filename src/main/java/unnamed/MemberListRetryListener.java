package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.member.GuildMemberListFragment;

/** The retry row after a failed read: the next page is asked again. */
public class MemberListRetryListener implements View.OnClickListener {

    private final GuildMemberListFragment fragment;

    public MemberListRetryListener(GuildMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GuildMemberListFragment.requestNextPage(fragment);
    }
}
