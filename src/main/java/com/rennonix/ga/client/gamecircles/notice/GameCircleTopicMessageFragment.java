/*
 * Lists the user's game circle topic messages in a ListView that ends with a footer line.
 * onViewCreated asks for the first page (first id 0, up to PAGE_SIZE items) and attaches a
 * ScrollListener. Each loadMessages call first shows or hides the footer according to hasMore,
 * then hands the request to the game circle manager with a MessageCallback. Results and scrolling
 * change this fragment through the static setters: the message list, hasMore, showFooter,
 * scrolling and the empty view. serverMsgId survives recreation through the saved state, and
 * markRead sends it to the manager before telling read-point listeners to update.
 */
package com.rennonix.ga.client.gamecircles.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent.IGameCircleNewMessage;

import unnamed.MessageAdapter;
import unnamed.MessageCallback;
import unnamed.MessageList;
import unnamed.NewMessageListener;
import unnamed.ScrollListener;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;

public class GameCircleTopicMessageFragment extends BaseFragment {

    private static final String TAG = GameCircleTopicMessageFragment.class.getSimpleName();
    /**
     * Used as the limit of the first request and exposed through getPageSize.
     */
    private static int PAGE_SIZE = 50;
    private MessageList messageList;
    private ListView listView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private TextView footerView;
    private MessageAdapter adapter;
    private int minMsgId = -1;
    public boolean isLoading = false;
    /**
     * Starts true, so the first load hides the footer; once clearHasMore sets it false, later
     * loads show the footer.
     */
    private boolean hasMore = true;
    private boolean showFooter = true;
    /**
     * Stays 0 until assigned from outside; it is saved and restored under "svrmsgid", and markRead
     * sends it as the read mark.
     */
    public int serverMsgId = 0;
    /**
     * Reset to false right after the first request; only markScrolling sets it to true.
     */
    private boolean scrolling = false;
    private IGameCircleNewMessage newMessageListener = new NewMessageListener(this);

    // Accessors used by the list, scroll and message callbacks.
    public static MessageList setMessageList(GameCircleTopicMessageFragment fragment, MessageList messageList) {
        fragment.messageList = messageList;
        return messageList;
    }

    public static void requestMessages(GameCircleTopicMessageFragment fragment, int firstId, int limit) {
        fragment.loadMessages(firstId, limit);
    }

    public static boolean isScrolling(GameCircleTopicMessageFragment fragment) {
        return fragment.scrolling;
    }

    public static MessageAdapter getAdapter(GameCircleTopicMessageFragment fragment) {
        return fragment.adapter;
    }

    public static MessageList getMessageList(GameCircleTopicMessageFragment fragment) {
        return fragment.messageList;
    }

    public static String getClassTag() {
        return TAG;
    }

    /**
     * The footer is hidden, and the empty container and its text become visible with the
     * no-message string.
     */
    public static void showEmptyView(GameCircleTopicMessageFragment fragment) {
        ToastUtil.setGone(fragment.footerView);
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        fragment.emptyText.setVisibility(View.VISIBLE);
        fragment.emptyText.setText(fragment.getString(R.string.gc_no_message));
    }

    public static int getPageSize() {
        return PAGE_SIZE;
    }

    public static LinearLayout getEmptyLayout(GameCircleTopicMessageFragment fragment) {
        return fragment.emptyLayout;
    }

    /**
     * Always returns the value just stored, false.
     */
    public static boolean clearHasMore(GameCircleTopicMessageFragment fragment) {
        fragment.hasMore = false;
        return false;
    }

    public static boolean clearShowFooter(GameCircleTopicMessageFragment fragment) {
        fragment.showFooter = false;
        return false;
    }

    public static TextView getFooterView(GameCircleTopicMessageFragment fragment) {
        return fragment.footerView;
    }

    public static boolean isShowFooter(GameCircleTopicMessageFragment fragment) {
        return fragment.showFooter;
    }

    /**
     * Always returns the value just stored, true.
     */
    public static boolean markScrolling(GameCircleTopicMessageFragment fragment) {
        fragment.scrolling = true;
        return true;
    }

    public static GameCircleTopicMessageFragment newInstance() {
        return new GameCircleTopicMessageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_circle_message, container, false);
        listView = (ListView) view.findViewById(R.id.lv_message);
        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_container);
        emptyText = (TextView) view.findViewById(R.id.empty_text);

        footerView = new TextView(getActivity());
        footerView.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so this is 16px above and below, not 16dp.
        footerView.setPadding(0, 16, 0, 16);
        footerView.setBackgroundResource(R.color.color_bcbcbe);
        // The footer starts hidden; loadMessages shows it only once hasMore is false.
        ToastUtil.setGone(footerView);
        listView.addFooterView(footerView);
        listView.setDividerHeight(0);

        // The new-message listener is registered each time a view is created, with this fragment
        // as its source.
        addEvents();
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page starts at message id 0.
        loadMessages(0, PAGE_SIZE);
        scrolling = false;
        listView.setOnScrollListener(new ScrollListener(this));
    }

    private void loadMessages(int firstId, int limit) {
        if (hasMore) {
            ToastUtil.setGone(footerView);
        } else {
            ToastUtil.setVisible(footerView);
        }
        // The fragment is passed twice to MessageCallback, which feeds results back through the
        // static accessors above.
        ServiceLocator.getGameCircleManager().getMyMessages(firstId, limit, new MessageCallback(this, this));
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // serverMsgId is written only when a bundle is supplied.
        if (outState != null) {
            outState.putInt("svrmsgid", serverMsgId);
        }
    }

    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores serverMsgId only when saved state exists; otherwise it keeps its current value.
        if (savedInstanceState != null) {
            serverMsgId = savedInstanceState.getInt("svrmsgid");
        }
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, newMessageListener);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return false;
    }

    public final void markRead() {
        Log.d(logTag, "markMyMessageRead " + serverMsgId);
        ServiceLocator.getGameCircleManager().markMyMessageRead(serverMsgId);
        // After the manager marks messages read, clients of IDiscoveryNotificationEvent are told
        // to run "updateReadPoint" so that red-point badges can refresh.
        EventCenter.notifyClients(IDiscoveryNotificationEvent.class, "updateReadPoint");
    }
}
