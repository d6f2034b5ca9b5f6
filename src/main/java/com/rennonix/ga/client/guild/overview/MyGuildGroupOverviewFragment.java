/*
 * Lists the caller's guild groups through an adapter that is created with the fragment and
 * attached to the list when the view is first inflated. Each resume while the fragment is
 * attached, and each call of the static loadGroups, asks the group service for the groups, passing
 * a callback that holds the fragment. The static accessors hand code that holds the fragment the
 * adapter, the empty view, the hint text, the list panel and the log tag. A group event handler is
 * registered in addEvents with the fragment as its source.
 */
package com.rennonix.ga.client.guild.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.VHLinearLayout;
import com.rennonix.ga.service.guild.IGuildEvent;

import unnamed.GuildGroupEventListener;
import unnamed.GroupsLoadCallback;
import unnamed.GroupAdapter;
import unnamed.ServiceLocator;
import unnamed.GuildGroupService;

public class MyGuildGroupOverviewFragment extends BaseFragment {
    private static final String TAG = MyGuildGroupOverviewFragment.class.getSimpleName();
    private View rootView;
    private VHLinearLayout groupList;
    private View emptyView;
    private TextView emptyHintText;
    private View headerPanel;
    private View listPanel;
    /**
     * Created once with the fragment instance; the same adapter serves every view recreation.
     */
    private GroupAdapter groupAdapter = new GroupAdapter(this, (byte) 0);

    public MyGuildGroupOverviewFragment() {
    }

    /**
     * Held as a field so that addEvents registers the same handler object each time.
     */
    private IGuildEvent.GuildGroupEvent groupEventListener = new GuildGroupEventListener(this);

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, groupEventListener);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while the fragment is attached.
        if (this.isAdded()) {
            this.refreshGroups();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept, so the views are looked up and the adapter attached only on
        // the first call; later calls return the same view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_my_guild_group_overview, container, false);
            this.emptyView = this.rootView.findViewById(R.id.my_groups_empty);
            this.emptyHintText = (TextView) this.rootView.findViewById(R.id.my_groups_hint);
            this.headerPanel = this.rootView.findViewById(R.id.my_groups_header);
            this.listPanel = this.rootView.findViewById(R.id.my_groups_list_panel);
            this.groupList = (VHLinearLayout) this.rootView
                    .findViewById(R.id.my_groups_list);
            this.groupList.setAdapter(this.groupAdapter);
        }

        return this.rootView;
    }


    /**
     * The result is not handled here; it goes to the GroupsLoadCallback, which is given the
     * fragment.
     */
    private void refreshGroups() {
        ServiceLocator.getService(GuildGroupService.class).getMyGroups(new GroupsLoadCallback(this, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * These static accessors let code that holds the fragment rerun the load or reach its adapter
     * and panels.
     */
    public static void loadGroups(MyGuildGroupOverviewFragment guildGroupListFragment) {
        guildGroupListFragment.refreshGroups();
    }

    public static GroupAdapter getGroupAdapter(MyGuildGroupOverviewFragment guildGroupListFragment) {
        return guildGroupListFragment.groupAdapter;
    }

    public static TextView getEmptyHintText(MyGuildGroupOverviewFragment guildGroupListFragment) {
        return guildGroupListFragment.emptyHintText;
    }

    public static View getListPanel(MyGuildGroupOverviewFragment guildGroupListFragment) {
        return guildGroupListFragment.listPanel;
    }

    public static View getEmptyView(MyGuildGroupOverviewFragment guildGroupListFragment) {
        return guildGroupListFragment.emptyView;
    }

    /**
     * This accessor and the next both return the same logTag field, which is inherited from
     * BaseFragment.
     */
    public static String getLogTag(MyGuildGroupOverviewFragment guildGroupListFragment) {
        return guildGroupListFragment.logTag;
    }

    public static String getLoggingTag(MyGuildGroupOverviewFragment guildGroupListFragment) {
        return guildGroupListFragment.logTag;
    }
}
