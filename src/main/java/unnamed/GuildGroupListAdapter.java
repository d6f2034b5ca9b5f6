/*
 * Feeds an expandable list with the guild's groups sorted under game categories. Each category is
 * a heading row, and its groups are child rows with name, game and member count. setCategories
 * copies the given categories into the adapter's own list and redraws. Heading ids come from each
 * category's game id and row ids from each group's groupId, and both are declared stable.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.member.AbsGuildGroupList;
import com.rennonix.ga.model.guild.GuildGameGroupCategory;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The guild's groups by game category (AbsGuildGroupList): each category a heading, its groups
 * the rows (name, game, members).
 */
public class GuildGroupListAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter's own list; setCategories replaces its entries, but each category's groups list
     * is read as it is.
     */
    private final List<GuildGameGroupCategory> categories = new ArrayList<>();
    private final AbsGuildGroupList list;

    public GuildGroupListAdapter(AbsGuildGroupList list) {
        this.list = list;
    }

    public void setCategories(List<GuildGameGroupCategory> data) {
        categories.clear();
        // A null list leaves the adapter empty instead of failing.
        if (data != null) {
            categories.addAll(data);
        }
        // Redraws even when the list ends up empty, so old rows disappear.
        notifyDataSetChanged();
    }

    public GuildGroupInfo getGameGroup(int groupPosition, int childPosition) {
        // Out-of-range positions throw from the list's own index check.
        return categories.get(groupPosition).groups.get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return categories.get(groupPosition).groups.size();
    }

    @Override
    public GuildGameGroupCategory getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public GuildGroupInfo getChild(int groupPosition, int childPosition) {
        return getGameGroup(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Stable ids hold only while each category's game id and each group's id stay the same
        // across updates.
        return categories.get(groupPosition).getGameId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getGameGroup(groupPosition, childPosition).groupId;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused for a heading; any other view is replaced by a fresh
        // inflate.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guild_group_category, parent, false);
        view.setText(getGroup(groupPosition).name);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guild_group, parent, false);
        // Both positions pick the group here, the same way getChild and getChildId do.
        GuildGroupInfo group = getGameGroup(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.guild_group_name)).setText(group.name);
        ((TextView) view.findViewById(R.id.guild_group_game)).setText(group.gameName == null ? "" : group.gameName);
        ((TextView) view.findViewById(R.id.guild_group_members)).setText(
                parent.getContext().getString(R.string.guild_member_count, group.memberCount));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every group row is selectable, so child clicks reach the list's listener.
        return true;
    }
}
