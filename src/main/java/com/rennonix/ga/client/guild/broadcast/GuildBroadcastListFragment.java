package com.rennonix.ga.client.guild.broadcast;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.ActionBarHelper;
import unnamed.AccountService;
import unnamed.AccountUtils;
import unnamed.BulletinAdapter;
import unnamed.BulletinLongClickListener;
import unnamed.BulletinService;
import unnamed.DeleteBulletinCallback;
import unnamed.GroupPortraitService;
import unnamed.RequestBulletinCallback;
import unnamed.ServiceLocator;
import unnamed.ToastHelper;

public class GuildBroadcastListFragment extends BaseFragment {
    public String account;
    ListView listView;
    ActionBarHelper toolbar;
    public BulletinAdapter adapter;
    public boolean canManage;


    /**
     * Adds the fragment to the activity's content view and commits before returning. Because
     * commit is asynchronous, fields the caller sets on the returned fragment are in place before
     * onCreate and onResume run. The account travels in the arguments bundle, so it is still there
     * when the fragment is recreated.
     */
    public static GuildBroadcastListFragment newInstance(FragmentManager fragmentManager, String account){
        GuildBroadcastListFragment fragment = new GuildBroadcastListFragment();
        Bundle args = new Bundle();
        args.putString("account", account);
        fragment.setArguments(args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(android.R.id.content, fragment);
        transaction.commit();
        return fragment;

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getArguments().getString("account");
        // For type 14 accounts, management is granted to the group owner or an admin, checked
        // against getMyAccount. Other accounts ask BulletinService.canSendBroadcast with getMyUid.
        // canManage stays false when no check passes.
        if (AccountUtils.getAccountType(account) == 14) {
            String currentUid = ServiceLocator.getService(AccountService.class).getMyAccount();
            if (ServiceLocator.getService(GroupPortraitService.class).isGroupOwner(account, currentUid)) {
                canManage = true;
            } else if (ServiceLocator.getService(GroupPortraitService.class).isGroupAdmin(account, currentUid)) {
                canManage = true;
            }
        } else {
            BulletinService bulletinService = ServiceLocator.getService(BulletinService.class);
            canManage = bulletinService.canSendBroadcast(account, ServiceLocator.getService(AccountService.class).getMyUid());
        }
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        View root = inflater.inflate(R.layout.fragment_guild_broadcast_list, null);
        listView = (ListView) root.findViewById(R.id.list_view);
        return root;
    }

    private void requestBulletinList() {
        ToastHelper.showLoading(getActivity(), "获取图钉广播列表");
        BulletinService bulletinService = ServiceLocator.getService(BulletinService.class);
        // The account string is parsed to a long and cast to int, so only ids that fit in 32 bits
        // reach the service unchanged.
        bulletinService.requestBulletinInfoList((int)AccountUtils.parseLong(account), new RequestBulletinCallback(this, this));
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh adapter is attached on every view creation, before the list is requested.
        adapter = new BulletinAdapter(getActivity());
        listView.setAdapter(adapter);

        requestBulletinList();
        listView.setOnItemLongClickListener(new BulletinLongClickListener(this));
    }

    @Override public void onResume() {
        super.onResume();
        if (toolbar != null) {
            toolbar.setTitle(R.string.guild_broadcast_list_title);
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (toolbar != null) {
            toolbar.release();
        }
    }

    public static void reloadBulletins(GuildBroadcastListFragment fragment) {
        fragment.requestBulletinList();
    }

    /**
     * Static entry point for deleting the bulletin with the given id. It uses the same int-cast
     * account id as requestBulletinList and reports back through DeleteBulletinCallback.
     */
    public static void deleteBulletin(GuildBroadcastListFragment fragment, int id) {
        ToastHelper.showLoading(fragment.getActivity(), "正在删除图钉广播");
        BulletinService bulletinService = ServiceLocator.getService(BulletinService.class);
        bulletinService.deleteBulletinInfo((int)AccountUtils.parseLong(fragment.account), id, new DeleteBulletinCallback(fragment, fragment));
    }
}
