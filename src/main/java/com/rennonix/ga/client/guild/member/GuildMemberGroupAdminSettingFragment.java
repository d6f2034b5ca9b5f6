/*
 * Shows the guild group list from AbsGuildGroupList with selectable rows, and opens a group's
 * circle when one of its child rows is tapped.
 */
package com.rennonix.ga.client.guild.member;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ExpandableListView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import unnamed.CircleNavigator;
import unnamed.GuildGroupListAdapter;
import unnamed.SimpleTextTitleBar;

public class GuildMemberGroupAdminSettingFragment extends AbsGuildGroupList {

    /**
     * Replaces whatever sits in the activity's content container and adds the change to the back
     * stack, so Back returns to the previous screen.
     */
    public static GuildMemberGroupAdminSettingFragment show(FragmentManager fragmentManager) {
        final GuildMemberGroupAdminSettingFragment fragment = new GuildMemberGroupAdminSettingFragment();
        fragmentManager.beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
        return fragment;
    }

    @Override
    public final void initTitleBar(SimpleTextTitleBar titleBar) {}

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        final GuildGroupListAdapter adapter = (GuildGroupListAdapter) parent.getExpandableListAdapter();
        // The adapter maps the group and child position to the GuildGroupInfo whose account is
        // opened.
        final GuildGroupInfo groupInfo = adapter.getGameGroup(groupPosition, childPosition);
        CircleNavigator.openGroupCircle(getActivity(), groupInfo.groupAccount);
        // Returning false reports the click as not handled to ExpandableListView.
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.guild_member_group_title);
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }

}
