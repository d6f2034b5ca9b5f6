/*
 * Lists the groups the user belongs to, with a footer row under the list. onActivityCreate builds
 * the adapter before setUpView attaches it, then registers a group-event listener. Each onResume
 * fetches the groups again through getMyGroups, whose callback is given this activity. Row taps go
 * to GroupItemClickListener, and adapter and footerTextView are public fields.
 */
package com.rennonix.ga.client.guild.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;
import com.rennonix.ga.client.widget.base.VHListView;
import com.rennonix.ga.service.guild.IGuildEvent;

import unnamed.GuildGroupEventListener;
import unnamed.MyGroupAdapter;
import unnamed.GroupItemClickListener;
import unnamed.MyGroupsCallback;
import unnamed.TitleBarConfig2;
import unnamed.ServiceLocator;

public class MyGuildGroupActivity extends TextTitleBarActivity {

    public MyGroupAdapter adapter;
    private VHListView listView;
    private View footerView;
    public TextView footerTextView;

    private IGuildEvent.GuildGroupEvent guildGroupEventListener = new GuildGroupEventListener(this);

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_group_mine_group);
        // The adapter must exist before setUpView, which hands it to the list.
        adapter = new MyGroupAdapter(this, (byte) 0);
        setUpView();
        // Registered here once per creation rather than in addEvents.
        EventCenter.addHandlerWithSource(this, guildGroupEventListener);
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 titleBar) {
        titleBar.setTitleText(R.string.group_member_my_group);
    }

    private void setUpView() {
        listView = (VHListView) findViewById(R.id.list_view);
        // The footer is added before setAdapter, the order ListView required before Android 4.4.
        listView.addFooterView(getFooterView());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Group data is refreshed on every return to the screen, not only on the first start.
        updateMyGroupData();
    }

    public final void updateMyGroupData() {
        ServiceLocator.getGuildMemberManager().getMyGroups(new MyGroupsCallback(this, this));
    }

    public View getFooterView() {
        // Inflating with a null parent means the root's layout params are not applied;
        // footerTextView keeps the content view so its text can be set later.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_guild_member_footer_view, null);
        footerTextView = (TextView) footerView.findViewById(R.id.content);
        return footerView;
    }
}
