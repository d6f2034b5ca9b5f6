/*
 * Opens a group's screen when one of its child rows is tapped in the inherited expandable group
 * list. The list's adapter turns the group and child positions into a GuildGroupInfo, and that
 * group's account is passed to IntentRouter.
 */
package com.rennonix.ga.client.guild.group;

import android.view.View;
import android.widget.ExpandableListView;

import com.rennonix.ga.client.guild.member.AbsGuildGroupList;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import unnamed.GuildGroupListAdapter;
import unnamed.IntentRouter;

public class GuildGroupMangeListFragment extends AbsGuildGroupList {

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        GuildGroupListAdapter adapter = (GuildGroupListAdapter) parent.getExpandableListAdapter();
        GuildGroupInfo info = adapter.getGameGroup(groupPosition, childPosition);
        IntentRouter.openGuildGroup(getActivity(), info.groupAccount);
        // Returning false tells ExpandableListView the click was not consumed.
        return false;
    }
}
