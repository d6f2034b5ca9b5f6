/*
 * Shows the official chat messages exchanged with one target account in a pull-to-refresh list.
 * newInstance stores the target account, and onCreate reads it, caches the own account and the
 * chat manager, and builds the message comparator. onCreateView creates a fresh HistoryLoader and
 * wires the list's last-item and refresh listeners. Each resume requests a page of history through
 * the chat manager with a HistoryResultCallback and starts the chat, pausing pauses it, and
 * onDestroy destroys the loader and ends the chat. The callbacks read the adapter, message list,
 * comparator and loader through static accessors, and can set needsLoad so that
 * loadHistoryIfNeeded fetches again.
 */
package com.rennonix.ga.client.gamecircles.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.service.notice.INotificationEvent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.ChatMessage;
import unnamed.ChatSession;
import unnamed.EventSource;
import unnamed.HistoryCallback;
import unnamed.HistoryLoader;
import unnamed.HistoryResultCallback;
import unnamed.LastItemListener2;
import unnamed.MessageComparator;
import unnamed.NotificationHandler;
import unnamed.OfficialMessageAdapter;
import unnamed.PullMode;
import unnamed.RefreshListener2;
import unnamed.ServiceLocator;

public class SimpleOfficialMessageFragment extends BaseFragment {
    public String targetAccount;
    public String myAccount;
    /**
     * Cached in onCreate and used by loadHistory, while the lifecycle calls fetch the chat manager
     * from ServiceLocator directly.
     */
    ChatSession chatManager;
    private PullToRefreshListView listView;
    private LinearLayout emptyLayout;
    private OfficialMessageAdapter messageAdapter;
    private Comparator<ChatMessage> messageComparator;
    private HistoryLoader historyLoader;

    /**
     * Number of messages asked for per history request; startIndex is the offset passed with it,
     * starting at 0.
     */
    int pageSize = 5;
    public int startIndex = 0;

    /**
     * The list is owned here and handed out as a raw List by getMessages.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * Starts false; loadHistoryIfNeeded fetches history only after setNeedsLoad has set it to
     * true.
     */
    private boolean needsLoad = false;

    // Accessors used by the list, history and event callbacks.
    public static PullToRefreshListView getListView(SimpleOfficialMessageFragment fragment) {
        return fragment.listView;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setNeedsLoad(SimpleOfficialMessageFragment fragment, boolean needsLoad) {
        fragment.needsLoad = needsLoad;
        return needsLoad;
    }

    public static void loadHistoryIfNeeded(SimpleOfficialMessageFragment fragment) {
        if (fragment.needsLoad) {
            fragment.loadHistory();
        }
    }

    public static String getLogTag(SimpleOfficialMessageFragment fragment) {
        return fragment.logTag;
    }

    public static OfficialMessageAdapter getMessageAdapter(SimpleOfficialMessageFragment fragment) {
        return fragment.messageAdapter;
    }

    public static Comparator getMessageComparator(SimpleOfficialMessageFragment fragment) {
        return fragment.messageComparator;
    }

    public static List getMessages(SimpleOfficialMessageFragment fragment) {
        return fragment.messages;
    }

    public static HistoryLoader getHistoryLoader(SimpleOfficialMessageFragment fragment) {
        return fragment.historyLoader;
    }

    /**
     * Returns the same logTag as getLogTag and getDebugTag.
     */
    public static String getTagOf(SimpleOfficialMessageFragment fragment) {
        return fragment.logTag;
    }

    public static boolean isLoadNeeded(SimpleOfficialMessageFragment fragment) {
        return fragment.needsLoad;
    }

    public static String getDebugTag(SimpleOfficialMessageFragment fragment) {
        return fragment.logTag;
    }

    public static SimpleOfficialMessageFragment newInstance(String targetAccount) {
        SimpleOfficialMessageFragment fragment = new SimpleOfficialMessageFragment();
        Bundle args = new Bundle();
        args.putString("tarAccount", targetAccount);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, targetAccount stays null, and that null is passed on to the loader
        // and the chat calls.
        if (getArguments() != null) {
            targetAccount = getArguments().getString("tarAccount");
        }
        myAccount = ServiceLocator.getAccountManager().getMyAccount();
        chatManager = ServiceLocator.getChatManager();
        messageComparator = new MessageComparator(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_official_message, container, false);
        // A loader left from an earlier view is destroyed before the new one is built for the same
        // targetAccount; onDestroy destroys the last one.
        if (historyLoader != null) {
            historyLoader.destroy();
        }
        historyLoader = new HistoryLoader(new HistoryCallback(this), targetAccount);

        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_container);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_message);

        messageAdapter = new OfficialMessageAdapter(this);
        // The list shows emptyLayout whenever the adapter has no items; PULL_FROM_END_NO_UI puts
        // the pull at the bottom of the list.
        listView.setEmptyView(emptyLayout);
        listView.setMode(PullMode.PULL_FROM_END_NO_UI);
        listView.setOnLastItemVisibleListener(new LastItemListener2(this));
        listView.setOnRefreshListener(new RefreshListener2(this));
        listView.setAdapter(messageAdapter);
        return view;
    }

    public void onStart() {
        super.onStart();
        // On every start, INotificationEvent clients are told to run "onRemoveAllImNotification".
        EventCenter.notifyClients(INotificationEvent.class, "onRemoveAllImNotification");
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    public void onResume() {
        super.onResume();
        // History is requested again on every resume, before the chat with the target account is
        // started.
        loadHistory();
        ServiceLocator.getChatManager().startChat(targetAccount);
    }

    public final void notifyDataChanged() {
        // Skipped while the inherited paused flag is set, or before onCreateView has built the
        // adapter.
        if (messageAdapter != null && !paused) {
            Log.d(logTag, "notifyDataChange");
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        // A new NotificationHandler is created on each call and registered with this fragment as
        // its source.
        EventCenter.addHandlerWithSource(this, new NotificationHandler(this));
    }

    public void onPause() {
        super.onPause();
        ServiceLocator.getChatManager().pauseChat();
    }

    public void onDestroyView() {
        super.onDestroyView();
        if (messageAdapter != null) {
            // Each event source the adapter collected is removed from EventCenter, and the list is
            // then cleared so no source is removed twice.
            List<EventSource> list = messageAdapter.eventSources;
            for (EventSource eventSource : list) {
                EventCenter.removeSource(eventSource);
            }
            messageAdapter.eventSources.clear();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (historyLoader != null) {
            historyLoader.destroy();
        }
        ServiceLocator.getChatManager().endChat();
    }

    private void loadHistory() {
        // Asks for pageSize messages starting at startIndex; the results arrive in
        // HistoryResultCallback.
        chatManager.getHistory(targetAccount, pageSize, startIndex, new HistoryResultCallback(this, this));
    }
}
