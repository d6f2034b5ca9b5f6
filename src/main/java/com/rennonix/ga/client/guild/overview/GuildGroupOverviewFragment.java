/*
 * Lists a guild's groups through GroupAdapter, which is fed the guild's games, together with a
 * group count, an empty state with a create button, and a manage button. The manage button's
 * dialog offers only the options the current account's guild permission allows. updateView runs on
 * each resume while the fragment is added. It refills the adapter's games from GuildGameService,
 * restores saved collapse states once from TempDataStore keyed by account, requests categories
 * through GroupCategoryCallback, and updates the manage, count and empty views. onDestroy writes
 * the collapse states back under the same account. onCreateView inflates the layout once and reads
 * guildId and myAccount on every call. Count and empty-state updates happen only for the user's
 * own guild.
 */
package com.rennonix.ga.client.guild.overview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.PlainListView;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.guild.GuildPermission;
import com.rennonix.ga.model.guild.MyGuildDetailInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GroupCategoryCallback;
import unnamed.GroupsCallback;
import unnamed.PermissionSelectListener;
import unnamed.ShowPermissionDialogListener;
import unnamed.ManageClickListener;
import unnamed.GroupEventListener;
import unnamed.AdminsChangeListener;
import unnamed.CreateGroupClickListener;
import unnamed.CollapseStatesTypeToken;
import unnamed.GroupAdapter;
import unnamed.AccountInfo;
import unnamed.ServiceLocator;
import unnamed.TempDataStore;
import unnamed.GuildGameService;
import unnamed.GuildGroupService;
import unnamed.GuildService;
import unnamed.AccountService;

public class GuildGroupOverviewFragment extends BaseFragment {
    private GroupAdapter groupAdapter;
    /**
     * Collapse flags keyed by integer, restored once from TempDataStore and saved back in
     * onDestroy.
     */
    private Map<Integer, Boolean> collapseStates;
    /**
     * Guards the one-time restore of collapse states in updateView.
     */
    private boolean categoriesLoaded;
    private long guildId;
    private Animation expandAnimation;
    private Animation collapseAnimation;
    private Map<Integer, Integer> categoryGroupCounts;
    private Map<Integer, Integer> categoryChildCounts;
    private String myAccount;
    private View groupsContainer;
    private View groupsSection;
    private PlainListView groupList;
    private View emptyGroupsView;
    private View createGroupButton;
    private TextView summaryText;
    private TextView groupCountText;
    private View groupsRootView;
    private View manageButton;
    private int pendingIndex;
    /**
     * Child group count, read in updateView only when this is the user's own guild.
     */
    private int childGroupCount;
    private TTListDialogFragment permissionDialog;
    /**
     * Option labels for permissionDialog. They are rebuilt on each updateView, just before the
     * dialog's click listener is replaced.
     */
    private List<String> permissionOptions;
    private View.OnClickListener manageClickListener;
    private IGuildEvent.GuildGroupEvent groupEventListener;
    private IGuildEvent.GuildAdminsChangeEvent adminsChangeListener;

    public static GuildGroupOverviewFragment newInstance(long guildID) {
        GuildGroupOverviewFragment fragment = new GuildGroupOverviewFragment();
        Bundle args = new Bundle();
        args.putLong("com.rennonix.ga.extra.guildID", guildID);
        fragment.setArguments(args);
        return fragment;
    }

    // Requests the current user's groups; the results are handled by GroupsCallback.
    public static void requestMyGroups(GuildGroupOverviewFragment fragment, List categories, List groups, List childGroups) {
        // The fragment and the three lists go to GroupsCallback; this method only starts the
        // request.
        ServiceLocator.get(GuildGroupService.class).getMyGroups(new GroupsCallback(fragment, fragment, categories, groups, childGroups));
    }

    public GuildGroupOverviewFragment() {
        this.groupAdapter = new GroupAdapter(this, (byte) 0);
        this.collapseStates = new HashMap();
        this.categoriesLoaded = false;
        this.expandAnimation = null;
        this.collapseAnimation = null;
        this.categoryGroupCounts = new HashMap();
        this.categoryChildCounts = new HashMap();
        // Stays empty until onCreateView sets it. updateView uses it as the TempDataStore key,
        // which works because onResume runs after onCreateView.
        this.myAccount = "";
        this.pendingIndex = 0;
        this.childGroupCount = 0;
        this.permissionDialog = null;
        this.permissionOptions = new ArrayList();
        this.manageClickListener = new ManageClickListener(this);
        this.groupEventListener = new GroupEventListener(this);
        this.adminsChangeListener = new AdminsChangeListener(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // The isAdded check keeps updateView from calling getString or getActivity on a detached
        // fragment.
        if (isAdded()) {
            updateView();
        }
    }

    /**
     * Does nothing when GuildService has no guild info. The first and last blocks run only when
     * guildId equals the user's guild ID, so viewing another guild leaves childGroupCount, the
     * count text and the empty state unchanged.
     */
    public void updateView() {
        MyGuildDetailInfo guild = ServiceLocator.get(GuildService.class).getMyGuildInfo();
        if (guild != null) {
            if (this.guildId == ServiceLocator.get(GuildService.class).getMyGuildId()) {
                GuildGroupService guildGroupService = ServiceLocator.get(GuildGroupService.class);
                this.childGroupCount = guildGroupService.getGuildChildGroupCount();
            }
            List<Game> games = ServiceLocator.get(GuildGameService.class).getAllGuildGameList(guild);
            GroupAdapter groupAdapter = this.groupAdapter;
            // Games are replaced rather than merged, so a null list leaves the adapter with no
            // games.
            groupAdapter.games.clear();
            if (games != null) {
                groupAdapter.games.addAll(games);
            }
            if (!this.categoriesLoaded) {
                this.categoriesLoaded = true;
                // The type token keeps the generic Map<Integer, Boolean> type for the lookup in
                // the store.
                Type type = new CollapseStatesTypeToken(this).getType();
                Map<Integer, Boolean> states = (Map) TempDataStore.get(this.myAccount, type);
                // Restored entries are merged over any states that are already set.
                if (states != null && states.size() > 0) {
                    this.collapseStates.putAll(states);
                }
            }
            this.groupAdapter.notifyDataSetChanged();
            // The category list is requested on every update, and GroupCategoryCallback receives
            // this fragment.
            ServiceLocator.get(GuildGroupService.class).getAllGroupCategoryList(new GroupCategoryCallback(this, this));
            // manageButton is null until onCreateView has run.
            if (this.manageButton != null) {
                AccountInfo accountInfo = ServiceLocator.get(AccountService.class).getMyInfo();
                // Combines the role and the explicit permission into one value, then tests three
                // flags: 512 enables the groups option, 67108864 the group-order option and 1024
                // the stamp-types option. The button shows if any of them is set. For example,
                // holding only 1024 gives a dialog with a single stamp-types entry.
                int permission = GuildPermission.getGuildPermission(accountInfo.guildRole, accountInfo.guildPermission);
                boolean showGroup = GuildPermission.havePermission(permission, 512);
                boolean showCategory = GuildPermission.havePermission(permission, 67108864);
                boolean showStampType = GuildPermission.havePermission(permission, 1024);
                if (showGroup || (showCategory | showStampType)) {
                    this.manageButton.setVisibility(View.VISIBLE);
                    // Options are rebuilt in flag order, so the list always matches the current
                    // flags.
                    this.permissionOptions.clear();
                    if (showGroup) {
                        this.permissionOptions.add(getString(R.string.guild_manage_groups));
                    }
                    if (showCategory) {
                        this.permissionOptions.add(getString(R.string.guild_manage_group_order));
                    }
                    if (showStampType) {
                        this.permissionOptions.add(getString(R.string.guild_manage_stamp_types));
                    }
                    // The dialog is created once and reused, but its click listener is replaced on
                    // every update.
                    if (this.permissionDialog == null) {
                        FragmentActivity activity = getActivity();
                        getChildFragmentManager();
                        this.permissionDialog = TTListDialogFragment.newInstance(activity, this.permissionOptions);
                    }
                    this.permissionDialog.itemClickListener = new PermissionSelectListener(this);
                    this.manageButton.setOnClickListener(new ShowPermissionDialogListener(this));
                } else {
                    this.manageButton.setVisibility(View.GONE);
                    // Removing the listener means the button no longer opens the dialog once the
                    // permission is gone.
                    this.manageButton.setOnClickListener(null);
                }
            }
            if (this.guildId == ServiceLocator.get(GuildService.class).getMyGuildId()) {
                int totalGroups = ServiceLocator.get(GuildGroupService.class).getGuildChildGroupCount();
                int totalGames = ServiceLocator.get(GuildGameService.class).getMyGuildGameCount();
                // The shown count adds one to the child group count, so 2 child groups are
                // displayed as 3.
                this.groupCountText.setText(getString(R.string.guild_group_count, Integer.valueOf(totalGroups + 1)));
                // The section shows when there is at least one child group or guild game. The
                // empty view appears only when both are zero, and the create button also needs
                // flag 64.
                if (totalGroups > 0 || totalGames > 0) {
                    this.groupsSection.setVisibility(View.VISIBLE);
                    this.emptyGroupsView.setVisibility(View.GONE);
                    this.groupsContainer.setVisibility(View.VISIBLE);
                } else {
                    this.emptyGroupsView.setVisibility(View.VISIBLE);
                    AccountInfo accountInfo = ServiceLocator.get(AccountService.class).getMyInfo();
                    if (GuildPermission.havePermission(GuildPermission.getGuildPermission(accountInfo.guildRole, accountInfo.guildPermission), 64)) {
                        this.createGroupButton.setVisibility(View.VISIBLE);
                        this.createGroupButton.setOnClickListener(new CreateGroupClickListener(this));
                    } else {
                        this.createGroupButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // guildId defaults to 0 when the argument is missing, and it is read on every view
        // creation.
        this.guildId = args.getLong("com.rennonix.ga.extra.guildID", 0);
        // The layout is inflated once and kept, and the adapter is set on the list only at that
        // point.
        if (this.groupsRootView == null) {
            this.groupsRootView = inflater.inflate(R.layout.fragment_guild_group_overview, container, false);
            this.groupCountText = (TextView) this.groupsRootView.findViewById(R.id.guild_groups_count);
            this.groupsContainer = this.groupsRootView.findViewById(R.id.guild_groups_container);
            this.groupsSection = this.groupsRootView.findViewById(R.id.guild_groups_section);
            this.emptyGroupsView = this.groupsRootView.findViewById(R.id.guild_groups_empty);
            this.createGroupButton = this.groupsRootView.findViewById(R.id.guild_groups_create);
            this.manageButton = this.groupsRootView.findViewById(R.id.guild_groups_manage);
            this.summaryText = (TextView) this.groupsRootView.findViewById(R.id.guild_groups_summary);
            this.groupList = (PlainListView) this.groupsRootView.findViewById(R.id.guild_groups_list);
            this.groupList.setAdapter(this.groupAdapter);
        }
        GuildService guildService = ServiceLocator.get(GuildService.class);
        // The groups container opens management only for the user's own guild.
        if (this.guildId == guildService.getMyGuildId()) {
            this.groupsContainer.setOnClickListener(this.manageClickListener);
        }
        this.myAccount = ServiceLocator.get(AccountService.class).getMyAccount();
        return this.groupsRootView;
    }

    public void addEvents() {
        super.addEvents();
        // Registers the group handler and the admin-change handler with this fragment as their
        // source.
        EventCenter.addHandlerWithSource(this, this.groupEventListener);
        EventCenter.addHandlerWithSource(this, this.adminsChangeListener);
    }

    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDestroy() {
        super.onDestroy();
        // Saves collapse states under the same account key that updateView restores them from.
        TempDataStore.put(this.myAccount, this.collapseStates);
    }
}
