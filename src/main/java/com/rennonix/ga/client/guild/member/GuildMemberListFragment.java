/*
 * Shows guild members as a paged list, loading 50 members per request through IGuildService.
 * Forward pages start at the adapter's loaded count, and backward pages start 50 before the
 * adapter's beginIndex. The list's header and footer loading listeners and the retry view drive
 * these requests. The type argument picks the title and the back-stack behaviour. Admin-change
 * events update the rows, and an OK result for request code 8 removes the named member from the
 * adapter.
 */
package com.rennonix.ga.client.guild.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;
import com.rennonix.ga.client.widget.base.LoadingListView;
import com.rennonix.ga.model.guild.GuildPermission;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AdminsChangeListener;
import unnamed.GuildMemberListAdapter;
import unnamed.IGuildService;
import unnamed.MemberListFooterLoadListener;
import unnamed.MemberListHeaderLoadListener;
import unnamed.MemberListRetryListener;
import unnamed.MemberPageCallback;
import unnamed.MemberPreviousPageCallback;
import unnamed.MemberRequestHandle;
import unnamed.ServiceLocator;
import unnamed.SimpleTextTitleBar;

public class GuildMemberListFragment extends BaseFragment {

    /**
     * Types 1 and 2 get a back-stack entry named after the class. Other types replace the content
     * with no entry, so Back does not return to the replaced fragment.
     */
    public static GuildMemberListFragment show(FragmentManager fragmentManager, int type) {
        GuildMemberListFragment fragment = new GuildMemberListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(android.R.id.content, fragment);
        if (type == 1 || type == 2) {
            fragmentTransaction.addToBackStack(GuildMemberListFragment.class.getSimpleName());
        }
        fragmentTransaction.commit();
        return fragment;
    }

    /**
     * Stays 0 until onCreateView reads it from the arguments that show sets.
     */
    public int type = 0;

    private GuildMemberListAdapter adapter;
    private LoadingListView listView;
    private View rootView;
    private SimpleTextTitleBar titleBar;
    private View retryView;

    private int myGuildRole;
    private boolean hasManagePermission;

    /**
     * Built with this fragment and registered in addEvents.
     */
    private IGuildEvent.GuildAdminsChangeEvent adminsChangeEvent = new AdminsChangeListener(this);

    // Returns null when the loaded range already starts at the first page.
    public static MemberRequestHandle requestPreviousPage(GuildMemberListFragment fragment) {
        // For example, beginIndex 120 gives begin 70 and requests rows 70 to 119. beginIndex 40
        // gives -10, so nothing is requested.
        int begin = fragment.adapter.beginIndex - 50;
        Log.d(fragment.TAG, "request guild member begin " + begin);
        MemberPreviousPageCallback callback;
        if (begin < 0) {
            callback = null;
        } else {
            callback = new MemberPreviousPageCallback(fragment, fragment);
            ServiceLocator.get(IGuildService.class).requestGuildMemberList(begin, 50, callback);
        }
        return callback;
    }

    public static void updateAdmins(GuildMemberListFragment fragment, Set admins) {
        // Refreshes the list so the rows redraw with the members' new roles.
        fragment.adapter.setAdmins(admins);
        fragment.adapter.notifyDataSetChanged();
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
        // getArguments must be non-null, so the fragment has to be created through show.
        type = getArguments().getInt("type");
        // Inflating with a null parent means the layout's root layout params are not resolved
        // against a container.
        rootView = inflater.inflate(R.layout.fragment_guild_member_list, null);
        listView = (LoadingListView) rootView.findViewById(R.id.listView);
        adapter = new GuildMemberListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        retryView = rootView.findViewById(R.id.guild_member_load_retry);
        retryView.setOnClickListener(new MemberListRetryListener(this));
        listView.setHeaderLoadingListener(new MemberListHeaderLoadListener(this));
        listView.setFooterLoadingListener(new MemberListFooterLoadListener(this));
        // Role and permission are read once, each time the view is created.
        myGuildRole = ServiceLocator.get(IGuildService.class).getMyGuildRole();
        hasManagePermission = GuildPermission.havePermission(ServiceLocator.get(IGuildService.class).getMyPermissions(),
                16777216);
        // The first page is requested as soon as the view is built, starting from the adapter's
        // loaded count.
        requestNextPage();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (titleBar != null) {
            // The generic title is set first, then overwritten for types 1 and 2. Every other type
            // keeps it.
            titleBar.setTextById(R.id.title_name, getString(R.string.guild_member_list_title));
            if (type == 1) {
                titleBar.setTextById(R.id.title_name, getString(R.string.guild_admin_title));
                // Only type 1 clears the subtitle and shows the right button.
                titleBar.setSubtitle("");
                titleBar.showRightButton();
            } else if (type == 2) {
                titleBar.setTextById(R.id.title_name, getString(R.string.guild_member_setting_blacklist_title));
            }
        }
    }

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, adminsChangeEvent);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with request code 8 are handled, and in that case data must be non-null.
        if (resultCode == Activity.RESULT_OK && requestCode == 8) {
            String account = data.getStringExtra("remove_guild_member_account");
            // A missing uid reads as 0, and only positive uids are removed.
            long uid = data.getLongExtra("remove_guild_member_uid", 0L);
            // One result can remove by account and by uid, and a single notifyDataSetChanged
            // covers both.
            if (!TextUtils.isEmpty(account)) {
                List<String> accounts = new ArrayList<>();
                accounts.add(account);
                adapter.removeByAccounts(accounts);
            }
            if (uid > 0L) {
                List<Long> uids = new ArrayList<>();
                uids.add(Long.valueOf(uid));
                adapter.removeByUids(uids);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A static bridge that exposes the private adapter to code outside the class.
     */
    public static GuildMemberListAdapter getAdapter(GuildMemberListFragment fragment) {
        return fragment.adapter;
    }

    public static MemberRequestHandle requestNextPage(GuildMemberListFragment fragment) {
        return fragment.requestNextPage();
    }

    private MemberRequestHandle requestNextPage() {
        // The next page starts at the adapter's loaded count. For example, 100 loaded rows request
        // rows 100 to 149. The callback is returned as the request handle.
        int begin = adapter.getLoadedCount();
        Log.d(TAG, "request guild member end " + begin);
        MemberPageCallback handle = new MemberPageCallback(this, this);
        ServiceLocator.get(IGuildService.class).requestGuildMemberList(begin, 50, handle);
        return handle;
    }

}
