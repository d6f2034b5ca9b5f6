/*
 * Lists the guild's admins, taken from GuildService, in a ListView with an add button and a footer
 * that shows the admin count. loadData reads the list, updates the footer and notifies the
 * adapter. It runs once when the view is created and again through the static reload hook. The
 * title is set on the host activity's title bar on each resume, because the bar is shared with
 * other fragments.
 */
package com.rennonix.ga.client.guild.member;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.SimpleTextTitleBar;
import unnamed.MemberEventHandler;
import unnamed.AddButtonClickListener;
import unnamed.GuildMemberAdminAdapter;
import unnamed.ServiceLocator;
import unnamed.GuildService;

public class GuildMemberAdminListFragment extends BaseFragment {
    /**
     * Built with this fragment; loadData notifies it after memberList has been replaced.
     */
    GuildMemberAdminAdapter adapter;

    private View rootView;
    private ListView listView;
    private View footerView;
    private TextView footerText;

    SimpleTextTitleBar titleBar;
    /**
     * Reassigned by each loadData call, not changed in place.
     */
    public List<GuildMemberInfo> memberList = new ArrayList<>();

    /**
     * Static entry point for collaborators such as the event handler to refresh the list.
     */
    public static void reload(GuildMemberAdminListFragment fragment) {
        fragment.loadData();
    }

    public static GuildMemberAdminListFragment newInstance(FragmentManager fm) {
        GuildMemberAdminListFragment guildMemberAdminListFragment = new GuildMemberAdminListFragment();
        // Uses the class's simple name as the back-stack entry name, so that entry can be popped
        // by name.
        fm.beginTransaction().replace(android.R.id.content, guildMemberAdminListFragment).addToBackStack(GuildMemberAdminListFragment.class.getSimpleName()).commit();
        return guildMemberAdminListFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SimpleTitledActivity) {
            titleBar = ((SimpleTitledActivity) activity).getSimpleTextTitleBar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guild_member_admin_list, null);
        listView = (ListView) rootView.findViewById(R.id.admin_list);

        footerView = inflater.from(getActivity()).inflate(R.layout.guild_game_member_list_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.total_number);
        // The footer is added before setAdapter, which older ListView versions need; it cannot be
        // selected.
        listView.addFooterView(footerView, null, false);

        adapter = new GuildMemberAdminAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter.itemClickListener);

        Button addBtn = (Button) rootView.findViewById(R.id.add_admin);
        addBtn.setOnClickListener(new AddButtonClickListener(this));
        // Must come after the list, footer and adapter are set up, since loadData uses all three.
        loadData();
        return rootView;
    }

    @Override
    public void addEvents() {
        EventCenter.addHandlerWithSource(this, new MemberEventHandler(this));
        super.addEvents();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // titleBar stays null when the host is not a SimpleTitledActivity, and then the title is
        // not set.
        if (titleBar != null) {
            titleBar.setTextById(R.id.title_bar_title, getString(R.string.guild_admin_title));
            titleBar.refresh();
        }
    }

    private void loadData() {
        memberList = ServiceLocator.get(GuildService.class).getGuildAdminList();
        // An empty list removes the footer. A non-empty one adds it back only when it is missing,
        // so it is never added twice. Three admins give a count string formatted with 3.
        if (memberList.isEmpty()) {
            listView.removeFooterView(footerView);
        } else {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView, null, false);
            }
            footerText.setText(getString(R.string.guild_admin_count, memberList.size()));
        }
        adapter.notifyDataSetChanged();
    }
}
