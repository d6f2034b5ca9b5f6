package unnamed;

import com.rennonix.ga.client.guild.member.GuildMemberListFragment;
import com.rennonix.ga.client.widget.base.LoadingListView;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.List;

/** The page before the loaded ones: put in front of them; the header spinner stops, also on a failure. */
public class MemberPreviousPageCallback extends MemberRequestHandle {

    public MemberPreviousPageCallback(Object owner, GuildMemberListFragment fragment) {
        super(owner, fragment);
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        super.onResult(code, message, data);
        // The spinner stops whether the page came or failed, so the top can ask for it again.
        ((LoadingListView) fragment.getView().findViewById(com.rennonix.ga.R.id.listView)).setHeaderLoading(false);
    }

    @Override
    void onPage(List<GuildMemberInfo> members, int begin) {
        GuildMemberListAdapter adapter = GuildMemberListFragment.getAdapter(fragment);
        adapter.prepend(members, begin);
    }
}
