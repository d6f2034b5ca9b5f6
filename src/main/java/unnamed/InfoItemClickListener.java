package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;

/**
 * The information section's rows: the icon picks a new one, the manifesto opens its editor, the
 * verification its choice, the permissions the admin list, the hand-over the member list; the
 * description (written on the guild's web page) shows as a toast.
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
            String desc = GuildInformationOverFragment.getDescription(fragment);
            ToastUtil.showToast(fragment.getActivity(), desc == null || desc.isEmpty()
                    ? fragment.getString(R.string.guild_info_description_empty) : desc);
        }
    }
}
