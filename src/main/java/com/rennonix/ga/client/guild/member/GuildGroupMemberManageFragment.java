/*
 * Lists guild groups through the AbsGuildGroupList base, with a fixed title and search turned off.
 * Tapping a group entry opens that group's member list through CircleNavigator.
 */
package com.rennonix.ga.client.guild.member;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ExpandableListView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import unnamed.SimpleTextTitleBar;
import unnamed.GuildGroupListAdapter;
import unnamed.CircleNavigator;

public class GuildGroupMemberManageFragment extends AbsGuildGroupList {

    public static GuildGroupMemberManageFragment newInstance(FragmentManager fm) {
        GuildGroupMemberManageFragment fragment = new GuildGroupMemberManageFragment();
        // Replaces the whole content area and adds the change to the back stack without a name, so
        // Back returns to the previous screen.
        fm.beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
        return fragment;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.guild_group_member_manage_title);
    }

    @Override
    public final void onTitleBarReady(SimpleTextTitleBar simpleTextTitleBar) {

    }

    @Override
    public final boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Relies on the list's adapter being a GuildGroupListAdapter; it maps the group and child
        // positions to the tapped group.
        GuildGroupInfo groupInfo = ((GuildGroupListAdapter) parent.getExpandableListAdapter()).getGameGroup(groupPosition, childPosition);
        CircleNavigator.openGroupMembers(getActivity(), groupInfo.groupAccount);
        // Returning false reports the click as not consumed.
        return false;
    }
}
