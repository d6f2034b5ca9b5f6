package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.group.MyGuildGroupActivity;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups the user is in (MyGuildGroupActivity): each row the group's name, game and members;
 * the rows are the GuildGroupInfo items that the list's tap opens.
 */
public class MyGroupAdapter extends BaseAdapter {

    private final List<GuildGroupInfo> groups = new ArrayList<>();
    private final MyGuildGroupActivity activity;

    public MyGroupAdapter(MyGuildGroupActivity activity, byte unused) {
        this.activity = activity;
    }

    public void setGroups(List<GuildGroupInfo> list) {
        groups.clear();
        if (list != null) {
            groups.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public GuildGroupInfo getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return groups.get(position).groupId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_guild_group, parent, false);
        GuildGroupInfo group = getItem(position);
        ((TextView) view.findViewById(R.id.guild_group_name)).setText(group.name);
        ((TextView) view.findViewById(R.id.guild_group_game)).setText(group.gameName == null ? "" : group.gameName);
        ((TextView) view.findViewById(R.id.guild_group_members)).setText(activity.getString(R.string.guild_member_count, group.memberCount));
        return view;
    }
}
