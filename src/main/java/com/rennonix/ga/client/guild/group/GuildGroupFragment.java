/*
 * Provides the guild group list on top of AbsGuildGroupList: a child click opens the selected game
 * group, load-more is turned off, the title comes from a string resource, and the footer offers a
 * manage action only for certain roles. showMoreMenu builds a popup menu whose items come from a
 * string array and whose clicks go to a listener given both the fragment and the popup.
 */
package com.rennonix.ga.client.guild.group;

import android.view.View;
import android.widget.ExpandableListView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.member.AbsGuildGroupList;

import java.util.Arrays;

import unnamed.ToastHelper;
import unnamed.SimpleTextTitleBar;
import unnamed.MoreMenuAdapter;
import unnamed.ManageClickListener;
import unnamed.MoreMenuItemClickListener;
import unnamed.GuildGroupListAdapter;
import unnamed.CircleNavigator;
import unnamed.MoreMenuPopup;

public class GuildGroupFragment extends AbsGuildGroupList {

    /**
     * One listener instance, built with this fragment, is reused every time bindFooter runs.
     */
    private View.OnClickListener manageClickListener = new ManageClickListener(this);

    public static void showMoreMenu(GuildGroupFragment fragment, View anchor) {
        final String[] items = fragment.getResources().getStringArray(R.array.guild_group_more_menu_items);
        MoreMenuAdapter adapter = new MoreMenuAdapter(fragment.getActivity(), Arrays.asList(items));
        MoreMenuPopup popup = new MoreMenuPopup(fragment.getActivity());
        // Width 184dp and offset -140dp are converted to pixels for the current screen density, so
        // the popup is shifted left of the anchor's left edge.
        popup.setWidth(ToastHelper.dpToPx(fragment.getActivity(), 184));
        popup.setHorizontalOffset(ToastHelper.dpToPx(fragment.getActivity(), -140));
        popup.setAnchorView(anchor);
        popup.setAdapter(adapter);
        popup.setOnItemClickListener(new MoreMenuItemClickListener(fragment, popup));
        popup.show();
    }

    public static GuildGroupFragment newInstance() {
        return new GuildGroupFragment();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The cast requires the list's adapter to be a GuildGroupListAdapter, and the group and
        // child positions pick the game group to open.
        GuildGroupListAdapter adapter = (GuildGroupListAdapter) parent.getExpandableListAdapter();
        CircleNavigator.open(getActivity(), adapter.getGameGroup(groupPosition, childPosition));
        // Returning false tells ExpandableListView the click was not consumed.
        return false;
    }

    @Override
    public final boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public final void bindFooter(SimpleTextTitleBar footer) {
        // For any other role the footer keeps no action text and no click listener.
        int myGuildRole = guildManager.getMyGuildRole();
        // only roles 1 and 2 may manage groups
        if (myGuildRole == 1 || myGuildRole == 2) {
            footer.setActionText(getString(R.string.guild_group_manage));
            footer.actionView.setOnClickListener(this.manageClickListener);
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.guild_group_title);
    }
}
