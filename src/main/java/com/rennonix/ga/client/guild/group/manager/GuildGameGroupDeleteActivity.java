/*
 * Lets a user pick a game group from a list and confirm before that group is dismissed.
 * onActivityCreate sets up the list with an empty view, and initData then loads the groups in
 * editable order through GameGroupsCallback. alertDeleteGuildGameGroup shows a warning dialog
 * whose confirm listener receives the chosen group, and deleteGroup shows a loading indicator and
 * asks the member manager to dismiss the group, with DismissGroupCallback receiving the result. A
 * group-event listener is added in addEvents, and the activity opts into removing it on pause.
 */
package com.rennonix.ga.client.guild.group.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.model.guild.GuildGroupInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import unnamed.ToastUtil;
import unnamed.TitleBarConfig2;
import unnamed.GuildGroupDeleteEvent;
import unnamed.GameGroupsCallback;
import unnamed.DeleteCancelListener;
import unnamed.DeleteConfirmListener;
import unnamed.DismissGroupCallback;
import unnamed.GameGroupDeleteAdapter;
import unnamed.ServiceLocator;

public class GuildGameGroupDeleteActivity extends TextTitleBarActivity {

    private ListView listView;
    private View emptyView;
    public GameGroupDeleteAdapter adapter;

    private IGuildEvent.GuildGroupEvent guildGroupEventListener = new GuildGroupDeleteEvent(this);

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_group_delete_gamegroup);
        // The views are set up before the data request so the adapter exists before any data
        // arrives.
        initView();
        initData();
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 titleBar) {
        titleBar.setTitleText(R.string.guild_group_delete_group);
    }

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, guildGroupEventListener);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.game_group_list);
        emptyView = findViewById(R.id.empty_view);
        // The empty view shows while the adapter has no rows.
        listView.setEmptyView(emptyView);
        adapter = new GameGroupDeleteAdapter(this, (byte) 0);
        listView.setAdapter(adapter);
    }

    public final void initData() {
        // Groups arrive asynchronously through GameGroupsCallback, which is given this activity.
        ServiceLocator.getGuildMemberManager().getGameGroupByEditableOrder(new GameGroupsCallback(this, this));
    }

    public final void alertDeleteGuildGameGroup(final GuildGroupInfo info) {
        String message = getString(R.string.guild_group_confirm_delete, info.name);
        // The message names the group, and the confirm listener carries info so it knows which
        // group to delete.
        final SummerAlertDialogFragment dialog = SummerAlertDialogFragment.newInstance(getString(R.string.warning), message, true);
        dialog.showCancelButton = true;
        dialog.negativeListener = new DeleteCancelListener(this, dialog);
        dialog.positiveListener = new DeleteConfirmListener(this, dialog, info);
        dialog.show(getSupportFragmentManager(), "");
    }

    public final void deleteGroup(long groupId) {
        // The loading indicator is shown before the dismiss request is sent.
        ToastUtil.showLoading(this, getString(R.string.deleting_gaming_team));
        ServiceLocator.getGuildMemberManager().dismissGroup(groupId, new DismissGroupCallback(this, this));
    }
}
