/*
 * Lists the fragment's groups with each owner's name and lets a tap choose a new owner from the
 * guild's members. The constructor asks the guild manager for the member list and keeps the answer
 * in `members`. A row tap builds a dialog of those members' names, and the chosen member's account
 * goes to GuildGroupService.setGroupOwner. Count, items and ids are read straight from
 * fragment.groups, so rows reflect whatever that list holds when the view is drawn.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.member.GuildMemberGroupOwnerSettingFragment;
import com.rennonix.ga.model.guild.GuildGroupInfo;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The guild's groups of the owner setting (the fragment's groups: ownerless first), each with its
 * owner's name. A tap opens the picker of the guild's members; the one picked becomes the group's
 * owner on the server, or its message is shown.
 */
public class GuildGroupOwnerAdapter extends BaseAdapter {

    private final GuildMemberGroupOwnerSettingFragment fragment;
    /**
     * Filled only by the constructor's request, so it stays empty until that answer arrives and
     * the picker then has no names. The dialog's `which` is used as an index here, so names and
     * entries must stay in the same order.
     */
    private final List<GuildMemberInfo> members = new ArrayList<>();

    /**
     * The clicked position indexes fragment.groups through getItem, not the member list.
     */
    public final AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> pickOwner(getItem(position));

    public GuildGroupOwnerAdapter(GuildMemberGroupOwnerSettingFragment fragment) {
        this.fragment = fragment;
        ServiceLocator.getGuildManager().requestGuildMemberList(0, 100, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                // Only code 0 replaces the list with the first data element and redraws. Any other
                // code keeps the earlier members, or none.
                if (code == 0) {
                    members.clear();
                    members.addAll((List<GuildMemberInfo>) data[0]);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return fragment.groups.size();
    }

    @Override
    public GuildGroupInfo getItem(int position) {
        return fragment.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The group id serves as the row id, so ids stay tied to groups rather than positions.
        return getItem(position).groupId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        GuildGroupInfo group = getItem(position);
        // The owner is looked up only when the group has one. If the manager does not know that
        // uid, the row falls back to the number itself, e.g. an unknown ownerUid 12345 shows
        // "12345".
        GuildMemberInfo owner = group.hasOwner() ? ServiceLocator.getGuildManager().getGuildMemberInfo(group.ownerUid) : null;
        ((TextView) view.findViewById(android.R.id.text1)).setText(group.name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(!group.hasOwner() ? fragment.getString(R.string.guild_group_no_owner)
                : owner != null ? owner.name : String.valueOf(group.ownerUid));
        return view;
    }

    private void pickOwner(GuildGroupInfo group) {
        // names[i] is taken from members.get(i), so the dialog's index picks the same member whose
        // name was shown.
        String[] names = new String[members.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = members.get(i).name;
        }
        new AlertDialog.Builder(fragment.getActivity()).setTitle(R.string.guild_group_owner_pick)
                .setItems(names, (dialog, which) -> ServiceLocator.get(GuildGroupService.class)
                        .setGroupOwner(group.groupId, members.get(which).account, new ShareCallback(fragment) {
                            @Override
                            public void onResult(int code, String message, Object... data) {
                                // Success shows nothing here; the service itself replaces the
                                // changed group in its list and notifies the group change
                                // handlers.
                                if (code != 0) {
                                    ToastUtil.showToast(fragment.getActivity(), message);
                                }
                            }
                        })).show();
    }
}
