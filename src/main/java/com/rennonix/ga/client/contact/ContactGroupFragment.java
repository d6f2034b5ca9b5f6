/*
 * Shows the user's guild groups and interest groups in one recycler list through
 * ContactGroupAdapter. onResume reloads both kinds of group: interest groups are read at once from
 * the interest group service, and guild groups are requested from the group service through
 * GuildGroupsCallback. updateGuildGroups replaces the adapter's guild list. The title-bar menu
 * opens the interest group page, and the empty view shows tips with a clickable action when the
 * adapter is empty.
 */
package com.rennonix.ga.client.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarWithTStyleFragment;
import com.rennonix.ga.client.widget.recycler.TTRecyclerView;
import com.rennonix.ga.client.widget.summer.ListEmptyView;
import com.rennonix.ga.model.group.interest.InterestGroupContact;
import com.rennonix.ga.service.group.interest.InterestGroupEvent;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.List;

import unnamed.ContactGroupAdapter;
import unnamed.EmptyTipsClickListener;
import unnamed.GuildGroupEventListener;
import unnamed.GuildGroupsCallback;
import unnamed.InterestGroupEventListener;
import unnamed.IntentRouter;
import unnamed.MenuItem;
import unnamed.ServiceLocator;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;

public class ContactGroupFragment extends TextTitleBarWithTStyleFragment {

    private TTRecyclerView recyclerView;
    private ListEmptyView emptyView;
    private ContactGroupAdapter adapter;
    private IGuildEvent.GuildGroupEvent guildGroupListener = new GuildGroupEventListener(this);
    private InterestGroupEvent interestGroupListener = new InterestGroupEventListener(this);

    /**
     * Replaces the adapter's guild groups with the list; a null list clears them. It rebuilds the
     * adapter's items before notifying, because notifying alone would not pick up the new groups.
     * The adapter must exist, so onCreateView must have run.
     */
    public static void updateGuildGroups(ContactGroupFragment fragment, List list) {
        ContactGroupAdapter adapter = fragment.adapter;
        adapter.guildGroups.clear();
        if (list != null) {
            adapter.guildGroups.addAll(list);
        }
        adapter.buildItems();
        fragment.adapter.notifyDataSetChanged();
    }

    public static ContactGroupFragment newInstance() {
        ContactGroupFragment groupFragment = new ContactGroupFragment();

        return groupFragment;
    }

    /**
     * The bar passed in must be a TitleBarConfig2, or the cast throws.
     */
    @Override
    protected final void configTitleBar(TabBarBase tabBar) {
        TitleBarConfig2 config = (TitleBarConfig2) tabBar;
        config.setTitleText(getString(2131626405));
        config.setMenuText(getString(2131624539));
    }

    /**
     * The adapter is created here, so updateGuildGroups and onResume depend on this having run.
     * The recycler view shows emptyView while the adapter has no items.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131427688, container, false);
        recyclerView = (TTRecyclerView) rootView.findViewById(2131297536);
        emptyView = (ListEmptyView) rootView.findViewById(2131297168);
        adapter = new ContactGroupAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);

        emptyView.setEmptyTips(getString(2131625067), getString(2131625525),
                new EmptyTipsClickListener(this));
        return rootView;
    }

    @Override
    public void onMenuItemClick(int position, MenuItem menuItem, View view) {
        IntentRouter.openInterestGroupPage(getContext());
    }

    @Override
    protected final void registerEventHandlers() {
        super.registerEventHandlers();
        EventCenter.addHandlerWithSource(this, guildGroupListener);
        EventCenter.addHandlerWithSource(this, interestGroupListener);
    }

    @Override
    protected final boolean isRefreshable() {
        return true;
    }

    /**
     * Both lists are reloaded on each resume, so changes made on other pages appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadGuildGroups();
        loadInterestGroups();
    }

    private void loadInterestGroups() {
        List<InterestGroupContact> groupContactList = ServiceLocator.getInterestGroupService().getMyInterestGroupContactList();
        adapter.setInterestGroups(groupContactList);
        adapter.notifyDataSetChanged();
    }

    private void loadGuildGroups() {
        ServiceLocator.getGroupService().getMyGroups(new GuildGroupsCallback(this, this));
    }
}
