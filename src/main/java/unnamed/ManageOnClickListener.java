package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildMemberOverManageFragment;

/**
 * The rows of the member section: the admin setting opens the admin list, the rank the guild's
 * inner charts; the member list, removing members and handing the guild over open the member list
 * (type 0, 2 and 1).
 */
public class ManageOnClickListener implements View.OnClickListener {

    private final GuildMemberOverManageFragment fragment;

    public ManageOnClickListener(GuildMemberOverManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.set_assistant_manage) {
            GuildMemberPages.showAdminList(fragment.getActivity());
        } else if (id == R.id.guild_member_rank) {
            GuildMemberPages.showInnerChart(fragment.getActivity());
        } else if (id == R.id.kickout_member_manage) {
            GuildMemberPages.showMemberList(fragment.getActivity(), 2);
        } else if (id == R.id.transfer_manage) {
            GuildMemberPages.showMemberList(fragment.getActivity(), 1);
        } else {
            GuildMemberPages.showMemberList(fragment.getActivity(), 0);
        }
    }
}
