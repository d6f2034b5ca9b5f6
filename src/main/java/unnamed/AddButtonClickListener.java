package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.member.GuildMemberAdminListFragment;

/** The admin list's add button: picks the new admin from the member list (type 1). */
public class AddButtonClickListener implements View.OnClickListener {

    private final GuildMemberAdminListFragment fragment;

    public AddButtonClickListener(GuildMemberAdminListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GuildMemberPages.showMemberList(fragment.getActivity(), 1);
    }
}
