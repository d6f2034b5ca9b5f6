package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;

/**
 * The rows of the manage screen's info section: the icon picks a new one, the manifesto and the
 * join verification open their editors, the permission row the admin list, the hand-over row the
 * member list to hand over from, the description the guild's info page.
 */
public class InfoItemClickListener implements View.OnClickListener {

    private final GuildInformationOverFragment fragment;

    public InfoItemClickListener(GuildInformationOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.icon_image) {
            GuildInformationOverFragment.pickIcon(fragment);
        } else if (id == R.id.guild_info_manifesto) {
            GuildInformationOverFragment.showManifestoEditor(fragment);
        } else if (id == R.id.guild_info_verify_apply) {
            GuildInformationOverFragment.showVerifyTypeDialog(fragment);
        } else if (id == R.id.guild_info_permission) {
            GuildMemberPages.showAdminList(fragment.getActivity());
        } else if (id == R.id.guild_info_authority_transfer) {
            GuildMemberPages.showMemberList(fragment.getActivity(), 1);
        } else if (id == R.id.guild_info_description) {
            IntentRouter.toGuildDetail(fragment.getActivity(), ServiceLocator.getGuildManager().getMyGuildId());
        }
    }
}
