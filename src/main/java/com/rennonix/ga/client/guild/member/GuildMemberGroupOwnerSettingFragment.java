/*
 * Lists the guild's groups in one ListView, with groups that have no owner first and groups that
 * have owners after them. The list is rebuilt from GuildGroupService on every resume. The adapter
 * and the group event listener are both built with this fragment. The listener is registered in
 * addEvents, and true is reported from willRemoveEventSourceOnPause.
 */
package com.rennonix.ga.client.guild.member;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;
import com.rennonix.ga.model.guild.GuildGroupInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuildGroupOwnerAdapter;
import unnamed.GuildGroupService;
import unnamed.GroupEventListener;
import unnamed.ServiceLocator;
import unnamed.SimpleTextTitleBar;

public class GuildMemberGroupOwnerSettingFragment extends BaseFragment {

    private SimpleTextTitleBar titleBar;

    private ListView listView;
    private GuildGroupOwnerAdapter adapter;

    /**
     * Number of leading entries in groups that have no owner, so indexes 0 to noOwnerCount-1 are
     * ownerless.
     */
    private int noOwnerCount;

    /**
     * Filled only by loadGroups, which clears it first.
     */
    public List<GuildGroupInfo> groups = new ArrayList<GuildGroupInfo>();
    private boolean hasNoOwnerGroups;

    IGuildEvent.GuildGroupEvent groupEventListener = new GroupEventListener(this);

    public static GuildMemberGroupOwnerSettingFragment show(FragmentManager fragmentManager) {
        final GuildMemberGroupOwnerSettingFragment fragment = new GuildMemberGroupOwnerSettingFragment();
        fragmentManager.beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
        return fragment;
    }

    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // For any other host the title bar stays null, and onResume then skips setting the title.
        if (activity instanceof SimpleTitledActivity) {
            titleBar = ((SimpleTitledActivity) activity).getSimpleTextTitleBar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager attaches the view to the container.
        rootView = inflater.inflate(R.layout.fragment_guild_member_manage_group_owner, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        // The adapter exists before onResume calls loadGroups, which relies on it for
        // notifyDataSetChanged.
        adapter = new GuildGroupOwnerAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter.itemClickListener);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (titleBar != null) {
            titleBar.setTextById(R.id.title_name, getString(R.string.guild_member_group_setting_group_title));
        }
        // Reloading on each resume makes the list match the service's current state whenever the
        // fragment returns to the front.
        loadGroups();
    }

    @Override
    public void addEvents() {
        EventCenter.addHandlerWithSource(this, groupEventListener);
        super.addEvents();
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    private void loadGroups() {
        // Resetting the counters and clearing the list keeps repeated loads from duplicating
        // entries.
        hasNoOwnerGroups = false;
        noOwnerCount = 0;
        groups.clear();

        final List<GuildGroupInfo> noOwners = ServiceLocator.get(GuildGroupService.class).getGuildGroupsThatHaveNoOwners();
        // Null and empty are treated alike. For example, 2 ownerless and 5 owned groups give 7
        // entries, with noOwnerCount 2 and the ownerless ones at indexes 0 and 1.
        if (noOwners != null && !noOwners.isEmpty()) {
            hasNoOwnerGroups = true;
            noOwnerCount = noOwners.size();
            groups.addAll(noOwners);
        } else {
            hasNoOwnerGroups = false;
        }

        final List<GuildGroupInfo> haveOwners = ServiceLocator.get(GuildGroupService.class).getGuildGroupsThatHaveOwners();
        // There is no null check here, so the service must return a list, possibly empty, for
        // groups with owners.
        groups.addAll(haveOwners);

        adapter.notifyDataSetChanged();
    }

}
