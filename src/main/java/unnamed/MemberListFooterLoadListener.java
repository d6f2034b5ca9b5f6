package unnamed;

import com.rennonix.ga.client.guild.member.GuildMemberListFragment;
import com.rennonix.ga.client.widget.base.LoadingListView;

/** The member list's end was reached: the next page is read. */
public class MemberListFooterLoadListener implements LoadingListView.OnFooterLoadingListener {

    private final GuildMemberListFragment fragment;

    public MemberListFooterLoadListener(GuildMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterLoading() {
        GuildMemberListFragment.requestNextPage(fragment);
    }
}
