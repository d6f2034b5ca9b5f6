/*
 * Adapter over its own copy of guild groups that fills item_guild_group with each group's name,
 * game name and member count. games is public so the owner fills it directly. The fragment given
 * at construction decides whether rows get a tap, and the protected constructor leaves it null.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;
import com.rennonix.ga.client.guild.overview.MyGuildGroupOverviewFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of guild groups: the group's name, its game (named from games) and members; on the overview
 * cards a tap opens the user's guild groups (on my groups' page the list's own tap opens a group).
 */
public class GroupAdapter extends BaseAdapter {

    public final List<Game> games = new ArrayList<>();
    private final List<GuildGroupInfo> groups = new ArrayList<>();
    private final Fragment fragment;

    public GroupAdapter(GuildGroupOverviewFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    public GroupAdapter(MyGuildGroupOverviewFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    /** My groups' page (MyGroupAdapter): rows without a tap of their own. */
    protected GroupAdapter() {
        this.fragment = null;
    }

    /**
     * Unlike GiftRowAdapter.setData, this copies the list, clears it on null and announces the
     * change itself.
     */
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
        // The row id is the group's id, not its position.
        return groups.get(position).groupId;
    }

    /**
     * The first game in games with the group's game id wins. For example, gameId 12 with game 12
     * named "X" gives "X". When there is no match it falls back to the group's own gameName, then
     * to "" when that is null.
     */
    private String gameName(GuildGroupInfo group) {
        for (Game game : games) {
            if (game.gameID == group.gameId) {
                return game.gameName;
            }
        }
        return group.gameName == null ? "" : group.gameName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guild_group, parent, false);
        GuildGroupInfo group = getItem(position);
        ((TextView) view.findViewById(R.id.guild_group_name)).setText(group.name);
        ((TextView) view.findViewById(R.id.guild_group_game)).setText(gameName(group));
        ((TextView) view.findViewById(R.id.guild_group_members)).setText(
                parent.getContext().getString(R.string.guild_member_count, group.memberCount));
        // Every row's tap opens MyGuildGroupActivity by class name, whatever its group. Without a
        // fragment no listener is set, and because views are only reused within this adapter, a
        // row built that way never carries one.
        if (fragment != null) {
            view.setOnClickListener(v -> fragment.startActivity(new Intent().setClassName(v.getContext(),
                    "com.rennonix.ga.client.guild.group.MyGuildGroupActivity")));
        }
        return view;
    }
}
