/*
 * Shows the contact service's list of new contacts, with a tip text and an action button above it.
 * Creation runs a fixed sequence: find the views, fill the list and attach its scroll, click and
 * long-click listeners, then register two event handlers with EventCenter. The listener and
 * handler objects are each built with this activity. Each pause marks the new-contact notice read,
 * and back presses also go to IntentRouter.
 */
package com.rennonix.ga.client.contact;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;
import com.rennonix.ga.service.contact.IContactEvent;

import java.util.List;

import unnamed.ContactManager;
import unnamed.IntentRouter;
import unnamed.NewContactAdapter;
import unnamed.NewContactClickListener;
import unnamed.NewContactEventHandler;
import unnamed.NewContactItem;
import unnamed.NewContactItemClickListener;
import unnamed.NewContactLongClickListener;
import unnamed.NewContactNoticeHandler;
import unnamed.NewContactScrollListener;
import unnamed.ServiceLocator;
import unnamed.TitleBarConfig2;
import unnamed.TrackingPage;

@TrackingPage(name = "newcontact", paramKeys = {}, pageType = 1)
@SuppressLint("NewApi")
public class NewContactActivity extends TextTitleBarActivity {

    private ListView listView;
    public TextView tipView;
    public Button actionButton;
    // The adapter, button listener and event handler are all built from this activity when its
    // fields initialise; adapter, tipView, actionButton and state are public so code outside the
    // class can reach them.
    public NewContactAdapter adapter = new NewContactAdapter(this);
    private NewContactEventHandler eventHandler = new NewContactEventHandler(this);
    View.OnClickListener buttonClickListener = new NewContactClickListener(this);

    public int state = 0;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.client_activity_new_contact);
        // Order matters: setUpList uses listView, which is null until obtainView assigns it.
        obtainView();
        setUpList();
        addEvents();
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 config) {
        config.setTitle(R.string.contact_new_title);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The notice is marked read on every pause, and the step is skipped when the contact
        // service is absent.
        ContactManager contactModule = ServiceLocator.getContactService();
        if (contactModule != null) {
            contactModule.markNewContactNoticeRead();
        }
    }

    private void obtainView() {
        listView = (ListView) findViewById(R.id.pull_refresh_list);
        tipView = (TextView) findViewById(R.id.import_tip);
        actionButton = (Button) findViewById(R.id.import_button);
        actionButton.setOnClickListener(buttonClickListener);
    }

    private void setUpList() {
        ContactManager contactModule = ServiceLocator.getContactService();
        List<NewContactItem> contacts = contactModule.getNewContacts();
        // The adapter gets the service's list before it is attached, so the first layout already
        // shows the data.
        adapter.setData(contacts);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new NewContactScrollListener(this));
        listView.setOnItemLongClickListener(new NewContactLongClickListener(this));
        listView.setOnItemClickListener(new NewContactItemClickListener(this));
    }

    @Override
    public void addEvents() {
        super.addEvents();
        // Both handlers are registered with this activity as their source.
        EventCenter.addHandlerWithSource(this, eventHandler);
        EventCenter.addHandlerWithSource(this, newContactNoticeListener);
    }

    // Declared below addEvents, but it is set at construction, before onActivityCreate runs, so
    // addEvents never registers a null handler.
    private IContactEvent.NewContactNotice newContactNoticeListener = new NewContactNoticeHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Default back handling runs first, then IntentRouter.handleBack is given this activity.
        IntentRouter.handleBack(this);
    }
}
