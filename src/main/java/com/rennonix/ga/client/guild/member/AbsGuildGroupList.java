/*
 * Abstract fragment listing the user's guild groups in an expandable list, with a create-group
 * button whose visibility depends on edit mode and guild role. onCreate reads the edit_group flag
 * from the arguments and caches the group and guild managers. onCreateView builds the list,
 * adapter and button. Each onResume re-reads the user's guild info and, if present, asks the group
 * service for the groups in editable order through GroupListCallback. Under a
 * SimpleTitledActivity, onActivityCreated hands the title bar to overridable hooks in a fixed
 * order, and static accessors expose private state and the reload step to outside classes.
 */
package com.rennonix.ga.client.guild.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import unnamed.CreateGroupClickListener;
import unnamed.GroupListCallback;
import unnamed.GuildGroupService;
import unnamed.GuildGroupEventListener;
import unnamed.GuildGroupListAdapter;
import unnamed.GuildManager;
import unnamed.ServiceLocator;
import unnamed.SimpleTextTitleBar;

/**
 * Subclasses must supply onChildClick from OnChildClickListener, since it is not defined here, and
 * may override the hook methods below.
 */
public abstract class AbsGuildGroupList extends BaseFragment implements ExpandableListView.OnChildClickListener {
    Button createGroupButton;
    protected GuildGroupService groupManager;
    private GuildGroupListAdapter groupAdapter;
    private ExpandableListView groupListView;
    private GuildDetailInfo guildInfo;
    protected GuildManager guildManager;
    /**
     * Set from the edit_group argument in onCreate; false when no arguments were given. Within
     * this class it is read only in onCreateView, so a later change affects the button only when
     * the view is rebuilt.
     */
    public boolean editMode = false;
    /**
     * Registered in addEvents; created with this fragment as its target.
     */
    private IGuildEvent.GuildGroupEvent groupEventListener = new GuildGroupEventListener(this);
    private View rootView;

    @Override
    public final void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, this.groupEventListener);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.groupManager = ServiceLocator.getGroupManager();
        this.guildManager = ServiceLocator.getGuildManager();
        // Without arguments editMode stays false, so the create button ends up hidden.
        if (getArguments() != null) {
            this.editMode = getArguments().getBoolean("edit_group", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_guild_group_list, container, false);
        this.groupListView = (ExpandableListView) this.rootView.findViewById(R.id.group_list);
        this.groupAdapter = new GuildGroupListAdapter(this);
        this.groupListView.setAdapter(this.groupAdapter);
        this.groupListView.setOnChildClickListener(this);
        this.createGroupButton = (Button) this.rootView.findViewById(R.id.create_group_button);
        this.createGroupButton.setOnClickListener(new CreateGroupClickListener(this));
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. The button shows only in edit mode and
        // only for role 1 or 2; for example, editMode true with role 3 hides it, as does editMode
        // false with any role.
        if (this.editMode) {
            int roleType = ServiceLocator.getGuildManager().getMyGuildRole();
            if (roleType == 1 || roleType == 2) {
                this.createGroupButton.setVisibility(0);
            } else {
                this.createGroupButton.setVisibility(8);
            }
        } else {
            this.createGroupButton.setVisibility(8);
        }
        return this.rootView;
    }

    /**
     * Static entry point that lets code outside the class trigger a reload, since loadGroupList is
     * private.
     */
    public static void refreshGroups(AbsGuildGroupList list) {
        list.loadGroupList();
    }

    public static GuildGroupListAdapter getGroupAdapter(AbsGuildGroupList list) {
        return list.groupAdapter;
    }

    public static ExpandableListView getGroupListView(AbsGuildGroupList list) {
        return list.groupListView;
    }

    public static GuildDetailInfo getGuildInfo(AbsGuildGroupList list) {
        return list.guildInfo;
    }

    /** Whether the list pages (a subclass may say no). */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /** The host's title bar, to set up the subclass's action on. */
    public void bindFooter(SimpleTextTitleBar footer) {
    }

    /** The host's title bar, under the names other lists set it up by. */
    public void initTitleBar(SimpleTextTitleBar titleBar) {
    }

    /**
     * Empty hook, called from onActivityCreated between initTitleBar and bindFooter.
     */
    public void onTitleBarReady(SimpleTextTitleBar titleBar) {
    }

    /** Whether the list offers a search (a subclass may say no). */
    public boolean isSearchEnabled() {
        return true;
    }

    /** Whether the list's groups are picked (a subclass may say yes). */
    public boolean isSelectable() {
        return false;
    }

    /** The host's title, null for none. */
    public String getTitle() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a SimpleTitledActivity host gets the title and the hooks; under any other activity
        // none of them run.
        if (getActivity() instanceof com.rennonix.ga.client.common.app.SimpleTitledActivity) {
            SimpleTextTitleBar bar = ((com.rennonix.ga.client.common.app.SimpleTitledActivity) getActivity()).getSimpleTextTitleBar();
            // getTitle is called twice, so an override should return the same value each time;
            // null leaves the bar's text unchanged.
            if (getTitle() != null) {
                bar.titleView.setText(getTitle());
            }
            // Hooks run as initTitleBar, onTitleBarReady, then bindFooter, so a later hook can
            // overwrite what an earlier one set on the bar.
            initTitleBar(bar);
            onTitleBarReady(bar);
            bindFooter(bar);
        }
    }

    private void loadGroupList() {
        // The request goes through the service from ServiceLocator, not the groupManager field,
        // and the results reach the list through GroupListCallback.
        ServiceLocator.getGroupManager().getAllGroupByEditableOrder(new GroupListCallback(this, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so getGuildInfo returns current data; with no guild, no reload
        // is requested and the list keeps its previous contents.
        this.guildInfo = ServiceLocator.getGuildManager().getMyGuildInfo();
        if (this.guildInfo != null) {
            loadGroupList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
