package unnamed;

import com.rennonix.ga.client.guild.member.GuildMemberListFragment;
import com.rennonix.ga.client.widget.base.LoadingListView;

/** The member list's top was reached: the page before is read, if there is one. */
public class MemberListHeaderLoadListener implements LoadingListView.OnHeaderLoadingListener {

    private final GuildMemberListFragment fragment;

    public MemberListHeaderLoadListener(GuildMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderLoading() {
        if (GuildMemberListFragment.requestPreviousPage(fragment) != null) {
            ((LoadingListView) fragment.getView().findViewById(com.rennonix.ga.R.id.listView)).setHeaderLoading(true);
        }
    }
}
