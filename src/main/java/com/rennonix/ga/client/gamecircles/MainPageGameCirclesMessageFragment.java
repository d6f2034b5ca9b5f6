/*
 * Shows the message history of one target account in a list that loads more from its header.
 * onCreate reads the target and startType from the arguments. onCreateView builds a HistoryLoader,
 * the adapter and the list, opens the chat session and requests the first history page. The static
 * accessors let the listener, callback and adapter classes read and change private state such as
 * messageList, isLoading and pageIndex. The chat session is started in onCreateView and onResume,
 * paused in onPause and ended in onDestroy, and onResume marks messages read according to
 * startType.
 */
package com.rennonix.ga.client.gamecircles;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.LoadingListView;
import com.rennonix.ga.service.notice.INotificationEvent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.ChatMessage;
import unnamed.ChatSession;
import unnamed.EventSource;
import unnamed.HeaderLoadingListener;
import unnamed.HistoryLoadCallback;
import unnamed.HistoryLoader;
import unnamed.HistoryRequest;
import unnamed.InitialLoadTask;
import unnamed.MessageComparator;
import unnamed.MessageListAdapter;
import unnamed.NotificationHandler;
import unnamed.PublicSetHistoryCallback;
import unnamed.ServiceLocator;

public class MainPageGameCirclesMessageFragment extends BaseFragment {
    /**
     * Changed in this class only through the setPageIndex accessor.
     */
    private int           pageIndex;
    private LinearLayout  emptyView;
    private LoadingListView            listView;
    /**
     * The same list is handed to the adapter and callbacks through getMessageList.
     */
    private List<ChatMessage>          messageList = new ArrayList();
    public String         myAccount;
    public String         targetAccount;
    private Comparator<ChatMessage>    comparator;
    private boolean       isLoading = false;
    private HistoryLoader chatHelper;
    public int            messageCount;
    /**
     * Passed as the offset of each history request; nothing in this class changes it.
     */
    public int            historyOffset;
    private MessageListAdapter         adapter;
    public int            startType;
    ChatSession    historyManager;

    // Accessors used by the listener and adapter classes
    public static HistoryRequest requestHistory(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment) {
        return mainPageGameCirclesMessageFragment.requestPublicSetHistory();
    }

    /**
     * Returns the value it stored, so callers can assign and use it in one expression.
     */
    public static int setPageIndex(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment, int i) {
        mainPageGameCirclesMessageFragment.pageIndex = i;
        return i;
    }

    public static List getMessageList(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment) {
        return mainPageGameCirclesMessageFragment.messageList;
    }

    public static LoadingListView getListView(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment) {
        return mainPageGameCirclesMessageFragment.listView;
    }

    /**
     * getLogTag, getHistoryTag and getChatTag all return the same inherited logTag.
     */
    public static String getLogTag(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment) {
        return mainPageGameCirclesMessageFragment.logTag;
    }

    public static MessageListAdapter getAdapter(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment) {
        return mainPageGameCirclesMessageFragment.adapter;
    }

    public static Comparator getComparator(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment) {
        return mainPageGameCirclesMessageFragment.comparator;
    }

    public static boolean isLoading(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment) {
        return mainPageGameCirclesMessageFragment.isLoading;
    }

    /**
     * Returns the new flag, like setPageIndex.
     */
    public static boolean setLoading(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment, boolean z) {
        mainPageGameCirclesMessageFragment.isLoading = z;
        return z;
    }

    public static HistoryLoader getChatHelper(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment) {
        return mainPageGameCirclesMessageFragment.chatHelper;
    }

    public static int getPageIndex(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment) {
        return mainPageGameCirclesMessageFragment.pageIndex;
    }

    public static String getHistoryTag(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment) {
        return mainPageGameCirclesMessageFragment.logTag;
    }

    public static String getChatTag(MainPageGameCirclesMessageFragment mainPageGameCirclesMessageFragment) {
        return mainPageGameCirclesMessageFragment.logTag;
    }

    /**
     * The argument keys "tarAccount" and "startType" must match what onCreate reads back.
     */
    public static MainPageGameCirclesMessageFragment newInstance(String targetAccount, int startType) {
        MainPageGameCirclesMessageFragment fragment = new MainPageGameCirclesMessageFragment();
        Bundle args = new Bundle();
        args.putString("tarAccount", targetAccount);
        args.putInt("startType", startType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, targetAccount stays null and startType stays 0.
        if (getArguments() != null) {
            this.targetAccount = getArguments().getString("tarAccount");
            this.startType = getArguments().getInt("startType");
        }
        this.myAccount = ServiceLocator.getAccountService().getMyAccount();
        this.historyManager = ServiceLocator.getChatSession();
        // Nothing in this class uses the comparator directly; it is reached through getComparator.
        this.comparator = new MessageComparator(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_layout_message_fragment, container, false);
        // The loader is released only in onDestroy, so a view rebuilt on the same instance frees
        // the previous loader here before replacing it.
        if (this.chatHelper != null) {
            this.chatHelper.release();
        }
        this.chatHelper = new HistoryLoader(new HistoryLoadCallback(this), this.targetAccount);
        this.listView = (LoadingListView) view.findViewById(R.id.listview);
        this.adapter = new MessageListAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setHeaderLoadingListener(new HeaderLoadingListener(this));
        // InitialLoadTask is posted 100 ms later, after the adapter and header listener are
        // attached.
        this.listView.postDelayed(new InitialLoadTask(this), 100);
        this.emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        // The empty layout is shown by the list whenever the adapter has no rows.
        this.listView.setEmptyView(this.emptyView);
        ServiceLocator.getChatSession().startChat(this.targetAccount);
        // The first page is requested right away, at the current historyOffset, which is 0 for a
        // new instance.
        requestPublicSetHistory();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start clears all IM notifications by notifying INotificationEvent clients with
        // "onRemoveAllImNotification".
        EventCenter.notifyClients(INotificationEvent.class, "onRemoveAllImNotification");
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // startType 0 marks official messages read; any other value marks game messages read.
        if (this.startType == 0) {
            ServiceLocator.getUnreadService().markOfficialMessageRead();
        } else {
            ServiceLocator.getUnreadService().markGameMessageRead();
        }
        ServiceLocator.getChatSession().startChat(this.targetAccount);
    }

    /**
     * The refresh is skipped before the adapter exists and while the fragment is paused.
     */
    public final void notifyDataChanged() {
        if (this.adapter != null && !this.paused) {
            Log.d(this.logTag, "notifyDataChange");
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        // NotificationHandler is registered with this fragment as its event source.
        EventCenter.addHandlerWithSource(this, new NotificationHandler(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceLocator.getChatSession().pauseChat();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.adapter != null) {
            // Event sources gathered by the adapter are removed and the list is cleared, so a
            // rebuilt view starts with none.
            for (EventSource source : this.adapter.eventSources) {
                EventCenter.removeSource(source);
            }
            this.adapter.eventSources.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is released and the chat ended here, while onPause only pauses the chat.
        if (this.chatHelper != null) {
            this.chatHelper.release();
        }
        ServiceLocator.getChatSession().endChat();
    }

    /**
     * Asks for 20 messages starting at historyOffset, and returns the callback object itself as
     * the HistoryRequest.
     */
    private HistoryRequest requestPublicSetHistory() {
        PublicSetHistoryCallback request = new PublicSetHistoryCallback(this, this);
        this.historyManager.getPublicSetHistory(this.targetAccount, 20, this.historyOffset, request);
        return request;
    }
}
