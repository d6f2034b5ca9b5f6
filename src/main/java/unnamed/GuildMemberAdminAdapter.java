package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.member.GuildMemberAdminListFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;

/**
 * The guild's admins (the fragment's memberList): each row shows the admin's name and account; a
 * tap opens the admin's permission page.
 */
public class GuildMemberAdminAdapter extends BaseAdapter {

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

    @Override
    public int getCount() {
        return fragment.memberList.size();
    }

    @Override
    public GuildMemberInfo getItem(int position) {
        return fragment.memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
