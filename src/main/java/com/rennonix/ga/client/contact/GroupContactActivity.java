/*
 * Lists the user's group contacts, with a footer count and a banner that depends on guild
 * membership. onActivityCreate sets the layout, and initView wires the list, the adapter and the
 * banner. Each onResume runs initData, which stores the locally held group contacts under
 * contactsGroupName and asks the group service for guild groups through GroupContactsCallback. The
 * interest group listener is added in addEvents, and its source is dropped on pause. The public
 * fields are shared with the listener and callback objects, which each receive this activity.
 */
package com.rennonix.ga.client.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;
import com.rennonix.ga.service.group.interest.InterestGroupEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContactItem;
import unnamed.GroupContact;
import unnamed.GroupContactAdapter;
import unnamed.GroupContactsCallback;
import unnamed.GroupItemClickListener;
import unnamed.GuildBannerClickListener;
import unnamed.InterestGroupListener;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.TitleBarConfig2;
import unnamed.TrackingPage;

@TrackingPage(page = "groupcontact", params = { }, flags = { })
public class GroupContactActivity
        extends TextTitleBarActivity {

    public String contactsGroupName;
    public String guildGroupName;
    public GroupContactAdapter groupAdapter;
    // Keys are the localized group names from initData. Each resume replaces the list under a key,
    // so entries do not pile up.
    public Map<String, List<? extends ContactItem>> groupContactsMap = new HashMap();
    public TextView headerCountView;
    private ListView listView;
    private InterestGroupEvent interestGroupListener = new InterestGroupListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new GroupItemClickListener(this);

    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(2131427371);
        initView();
    }

    public void onResume() {
        super.onResume();
        initData();
    }

    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, interestGroupListener);
    }

    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    // Names are read before the map is filled, because they serve as its keys. The guild groups
    // arrive later through the callback.
    public final void initData() {
        this.contactsGroupName = getString(2131625607);
        this.guildGroupName = getString(2131625606);
        List<GroupContact> contactList = ServiceLocator.getGroupContactService().getGroupContactList();
        this.groupContactsMap.put(this.contactsGroupName, contactList);
        ServiceLocator.getGroupService().getMyGroups(new GroupContactsCallback(this, this));
    }

    protected void configTitleBar(TitleBarConfig2 config) {
        config.setTitleRes(2131626393);
    }

    public void onBackPressed() {
        super.onBackPressed();
        IntentRouter.handleGroupContactBack(this);
    }

    void initView() {
        this.listView = ((ListView) findViewById(2131298993));
        this.listView.setEmptyView(findViewById(16908292));
        View footerView = getLayoutInflater().inflate(2131428256, null);
        // The footer is added before setAdapter, which list views before API 19 require.
        // headerCountView lives in this footer and starts with a count of 0.
        this.listView.addFooterView(footerView);
        this.groupAdapter = new GroupContactAdapter(this, (byte) 0);
        this.listView.setAdapter(this.groupAdapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.headerCountView = ((TextView) footerView.findViewById(2131298988));
        this.headerCountView.setText(getString(2131625601, new Object[] { Integer.valueOf(0) }));
        View contactStatusView = findViewById(2131296412);
        View guildCenterView = findViewById(2131299234);
        // Users outside a guild see a clickable banner instead of the guild center view; members
        // see only the guild center view.
        if (!ServiceLocator.getGuildService().isInGuild()) {
            ToastUtil.setGone(guildCenterView);
            ToastUtil.setVisible(contactStatusView);
            contactStatusView.setOnClickListener(new GuildBannerClickListener(this));
        } else {
            ToastUtil.setGone(contactStatusView);
            ToastUtil.setVisible(guildCenterView);
        }
    }
}
