/*
 * Appends each successfully loaded page to the end of the fragment's adapter. The begin offset is
 * ignored, and the base class handles failures and the list redraw.
 */
package unnamed;

import com.rennonix.ga.client.guild.member.GuildMemberListFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.List;

/** The next page of members: added after those loaded. */
public class MemberPageCallback extends MemberRequestHandle {

    public MemberPageCallback(Object owner, GuildMemberListFragment fragment) {
        super(owner, fragment);
    }

    @Override
    void onPage(List<GuildMemberInfo> members, int begin) {
        GuildMemberListFragment.getAdapter(fragment).append(members);
    }
}
