/*
 * Keeps a window of the guild's member list that starts at beginIndex in the full list. append
 * adds pages at the end, and prepend adds them at the front and moves beginIndex, so
 * getLoadedCount is the index just past the last loaded member. setAdmins and the two remove
 * methods change rows in place, and none of them notifies the view itself. getView shows each
 * member's name and a role label. onItemClick subtracts the ListView's header rows to map a tap
 * back into items, then acts by the fragment's type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.member.GuildMemberListFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;
import com.rennonix.ga.model.guild.GuildPermission;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The guild's members from beginIndex on, each with its role (chairman, admin or member). A tap in
 * the admin list (type 1) appoints the member an admin; otherwise it opens the member's page.
 */
public class GuildMemberListAdapter extends ListRowsAdapter<GuildMemberInfo> implements AdapterView.OnItemClickListener {

    private final GuildMemberListFragment fragment;
    /**
     * Position of the first entry of items in the guild's full member list; it starts at 0 and
     * only prepend changes it.
     */
    public int beginIndex;

    public GuildMemberListAdapter(GuildMemberListFragment fragment) {
        this.fragment = fragment;
    }

    /** The guild's admins changed: each member but the chairman takes the role the accounts give. */
    public void setAdmins(Set admins) {
        // Chairman rows are skipped, so the chairman keeps that role even if his account is in
        // admins; every other row is set from membership by account, so a former admin missing
        // from the set drops back to member.
        for (GuildMemberInfo member : items) {
            if (member.role != GuildPermission.ROLE_CHAIRMAN) {
                member.role = admins.contains(member.account) ? GuildPermission.ROLE_ADMIN : GuildPermission.ROLE_MEMBER;
            }
        }
    }

    /**
     * Example: beginIndex 20 with 15 loaded members gives 35, the full-list index where the next
     * appended page starts.
     */
    public int getLoadedCount() {
        return beginIndex + items.size();
    }

    public void append(List<GuildMemberInfo> page) {
        items.addAll(page);
    }

    /**
     * The caller passes the page's own starting index as begin; e.g. rows from 40 with 10 loaded
     * give a count of 50, and prepending 20 members at begin 20 gives 30 rows from 20, still 50.
     */
    public void prepend(List<GuildMemberInfo> page, int begin) {
        items.addAll(0, page);
        beginIndex = begin;
    }

    /**
     * The iterator's remove lets rows drop while the list is walked; every row whose account is
     * listed goes.
     */
    public void removeByAccounts(List<String> accounts) {
        for (Iterator<GuildMemberInfo> it = items.iterator(); it.hasNext(); ) {
            if (accounts.contains(it.next().account)) {
                it.remove();
            }
        }
    }

    public void removeByUids(List<Long> uids) {
        for (Iterator<GuildMemberInfo> it = items.iterator(); it.hasNext(); ) {
            // The cast makes the value box to a Long, which can match the Long entries in uids; a
            // boxed Integer would never equal them.
            if (uids.contains((long) it.next().uid)) {
                it.remove();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the admin row layout; its account field holds the role label here.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guild_member_admin, parent, false);
        }
        GuildMemberInfo member = getItem(position);
        ((TextView) convertView.findViewById(R.id.admin_name)).setText(member.name);
        // Any role other than chairman or admin, including unknown values, is labelled member.
        int role = member.role == GuildPermission.ROLE_CHAIRMAN ? R.string.guild_role_chairman
                : member.role == GuildPermission.ROLE_ADMIN ? R.string.guild_role_admin : R.string.guild_role_member;
        ((TextView) convertView.findViewById(R.id.admin_account)).setText(role);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the ListView's header rows, so they are subtracted to index items; taps
        // on a header or past the rows are ignored.
        int index = position - ((android.widget.ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= items.size()) {
            return;
        }
        GuildMemberInfo member = items.get(index);
        // Type 1 opens the permission page in appoint mode (true); every other type opens the
        // user's detail page by account.
        if (fragment.type == 1) {
            GuildMemberPages.showAdminPermission(fragment.getActivity(), member.account, member.uid, true);
        } else {
            IntentRouter.toUserDetail(fragment.getActivity(), member.account);
        }
    }
}
