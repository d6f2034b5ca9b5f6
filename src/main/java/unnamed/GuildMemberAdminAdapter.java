package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.member.GuildMemberAdminListFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.List;

/**
 * The guild's admins (the fragment's memberList): each row shows the admin's name and account; a
 * tap opens the admin's permission page.
 */
public class GuildMemberAdminAdapter extends ListRowsAdapter<GuildMemberInfo> {

    private final GuildMemberAdminListFragment fragment;

    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GuildMemberInfo member = getItem(position);
            GuildMemberPages.showAdminPermission(fragment.getActivity(), member.account, member.uid, false);
        }
    };

    public GuildMemberAdminAdapter(GuildMemberAdminListFragment fragment) {
        this.fragment = fragment;
    }

    /** The fragment's memberList as it is now (the fragment replaces it on each load). */
    @Override
    protected List<GuildMemberInfo> items() {
        return fragment.memberList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guild_member_admin, parent, false);
        }
        GuildMemberInfo member = getItem(position);
        ((TextView) convertView.findViewById(R.id.admin_name)).setText(member.name);
        ((TextView) convertView.findViewById(R.id.admin_account)).setText(member.getDisplayAccount());
        return convertView;
    }
}
