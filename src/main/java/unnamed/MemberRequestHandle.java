/*
 * Handles every member-list page answer in one place. onResult shows or hides the retry row by the
 * code. On success it passes the page's members and begin offset (data[0] and data[1]) to the
 * subclass's onPage, then notifies the adapter so the list redraws. Subclasses decide where the
 * page goes.
 */
package unnamed;

import com.rennonix.ga.client.guild.member.GuildMemberListFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.List;

/** A page request of the member list: its answer (the members, begin, total) goes to the list. */
public abstract class MemberRequestHandle extends ShareCallback {

    protected final GuildMemberListFragment fragment;

    protected MemberRequestHandle(Object owner, GuildMemberListFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        fragment.getView().findViewById(com.rennonix.ga.R.id.guild_member_load_retry)
                .setVisibility(code == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
        if (code == 0) {
            onPage((List<GuildMemberInfo>) data[0], (Integer) data[1]);
            GuildMemberListFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }

    abstract void onPage(List<GuildMemberInfo> members, int begin);
}
