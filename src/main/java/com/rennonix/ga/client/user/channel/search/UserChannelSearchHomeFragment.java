/*
 * Builds the channel search home screen, a lazily loaded list. It begins with a loading row, then
 * a row of friends currently in rooms, then recommended lobby channels with an optional load-more
 * row. createView builds the views and registers an item factory for each row class. loadData
 * marks the data as loaded, and refreshItems rebuilds the list only after that. onResume sends the
 * channel, collection, recommend and guild requests, whose callbacks, like the event handlers
 * added in addEvents, receive this fragment and call back into it through the static helpers. page
 * and hasMore drive paging of the recommended list.
 */
package com.rennonix.ga.client.user.channel.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseLazyFragment;
import com.rennonix.ga.client.widget.base.MultiSwipeRefreshLayout;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingItem;
import unnamed.InRoomFriendsItem;
import unnamed.LoadMoreItem;
import unnamed.SectionItem;
import unnamed.HeaderItem;
import unnamed.ChannelJoiner;
import unnamed.LoadingItemFactory;
import unnamed.InRoomFriendsItemFactory;
import unnamed.LoadMoreItemFactory;
import unnamed.ChannelItemFactory;
import unnamed.HeaderItemFactory;
import unnamed.SectionItemFactory;
import unnamed.RefreshListener;
import unnamed.HomeJoinResultCallback;
import unnamed.MyAdminCallback;
import unnamed.RecommendEventHandler;
import unnamed.MyChannelEventHandler;
import unnamed.ConveneEventHandler;
import unnamed.MyManagerChannelEventHandler;
import unnamed.MyCollectionCallback;
import unnamed.MyManagerChannelCallback;
import unnamed.ChannelInfoCallback;
import unnamed.LoadMoreListener;
import unnamed.ItemClickHandler;
import unnamed.InRoomFriendsClickHandler;
import unnamed.LoadingClickHandler;
import unnamed.ButtonClickListener;
import unnamed.LoadMoreCallback;
import unnamed.RecommendCallback;
import unnamed.ChannelListCallback;
import unnamed.ChannelRecyclerView;
import unnamed.ChannelAdapter;
import unnamed.ChannelAdapterImpl;
import unnamed.ProgressIndicator;
import unnamed.ShareCallback;
import unnamed.ServiceLocator;
import unnamed.ChannelService;
import unnamed.ActionTracker;
import unnamed.EventTracker;

public class UserChannelSearchHomeFragment extends BaseLazyFragment {
    public MultiSwipeRefreshLayout refreshLayout;
    View emptyView;
    ChannelRecyclerView recyclerView;
    ChannelAdapter adapter;

    public ProgressIndicator loadingView;
    List<Object> items = new ArrayList<>();
    List<ChannelInfo> channelList = new ArrayList<>();
    /**
     * Page index for recommend requests; it starts at 0, refreshRecommend resets it to 0, and it
     * is public so other classes can move it.
     */
    public int page = 0;
    int pageSize = 20;
    /**
     * While true, refreshItems adds a load-more row and loadMore sends requests; once false,
     * loadMore only logs.
     */
    public boolean hasMore = true;
    /**
     * Set by loadData; refreshItems does nothing until then.
     */
    boolean dataLoaded = false;

    /**
     * Kept in a field and reused on every addEvents call, while the other three handlers are
     * created anew on each call.
     */
    private IChannelEvent.MyManagerChannelEvent myChannelEvent;

    public UserChannelSearchHomeFragment() {
        myChannelEvent = new MyManagerChannelEventHandler(this);
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, new RecommendEventHandler(this));
        EventCenter.addHandlerWithSource(this, new MyChannelEventHandler(this));
        EventCenter.addHandlerWithSource(this, myChannelEvent);
        EventCenter.addHandlerWithSource(this, new ConveneEventHandler(this));
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }


    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427831, container, false);
        refreshLayout = (MultiSwipeRefreshLayout) view.findViewById(2131298961);
        refreshLayout.setColorSchemeColors(getResources().getColor(2131100132));
        // The id passed here is the recycler view's id, so the swipe-to-refresh gesture works with
        // the list as its scrolling child.
        refreshLayout.setSwipeableChildren(2131298736);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        emptyView = view.findViewById(2131299713);
        recyclerView = (ChannelRecyclerView) view.findViewById(2131298736);
        loadingView = (ProgressIndicator) view.findViewById(2131299700);
        adapter = new ChannelAdapterImpl(recyclerView);
        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));
        ChannelItemFactory channelFactory = new ChannelItemFactory();
        channelFactory.clickListener = new ItemClickHandler(this);
        channelFactory.homeMode = true;

        InRoomFriendsItemFactory friendsItemFactory = new InRoomFriendsItemFactory();
        friendsItemFactory.clickListener = new InRoomFriendsClickHandler(this);

        LoadingItemFactory loadingItemFactory = new LoadingItemFactory();
        loadingItemFactory.clickListener = new LoadingClickHandler(this);

        // The adapter shares the items list; each class listed here needs a factory, or its rows
        // cannot be drawn.
        adapter.setItems(items)
                .register(HeaderItem.class, new HeaderItemFactory())
                .register(SectionItem.class, new SectionItemFactory())
                .register(ChannelInfo.class, channelFactory)
                .register(InRoomFriendsItem.class, friendsItemFactory)
                .register(LoadMoreItem.class, new LoadMoreItemFactory())
                .register(LoadingItem.class, loadingItemFactory);

        emptyView.setOnClickListener(new ButtonClickListener(this));
        return view;
    }

    @Override
    protected final void loadData() {
        dataLoaded = true;
        refreshItems();
    }

    /**
     * Rebuilds the list in place, in this order: a loading row; then a header plus friends row,
     * only if any friends are in rooms; then a section of recommended channels, only if the cached
     * list is non-empty, followed by a load-more row while hasMore is true.
     */
    private void refreshItems() {
        if (dataLoaded) {
            items.clear();
            items.add(new LoadingItem());
            if (!ListUtils.isEmpty(ServiceLocator.getFriendService().getInRoomFriends())) {
                items.add(new HeaderItem("正在开黑的玩伴"));
                items.add(new InRoomFriendsItem());
            }
            List<ChannelInfo> data = ServiceLocator.getRecommendService().getRecommendChannelList();
            if (!ListUtils.isEmpty(data)) {
                items.add(new SectionItem("大厅"));
                items.addAll(data);
                if (hasMore) {
                    LoadMoreItem item = new LoadMoreItem(new LoadMoreCallback(this));
                    items.add(item);
                }
            }
            adapter.refresh(items);
        }
    }

    /**
     * Uses the current page and the fixed page size of 20.
     */
    private void requestRecommendChannels() {
        ServiceLocator.getRecommendService().requestRecommendChannelList(page, pageSize, createRecommendCallback());
    }

    private ShareCallback createRecommendCallback() {
        return new RecommendCallback(this, getContext());
    }


    /**
     * The loading view is started only when there is no cached list of my channels; when one
     * exists, the request runs without showing it.
     */
    private void requestMyAdminChannels() {
        if (ListUtils.isEmpty(ServiceLocator.getChannelService().getMyChannelList())) {
            loadingView.start();
        }
        ServiceLocator.getChannelService().requestMyAdminChannelListWithFrequency(new MyAdminCallback(this, this));
    }

    /**
     * Joins my channels, collections and recent channels, in that order, into one id array,
     * keeping duplicates. Ids that are not positive stay 0, so channelIds 12, -1 and 7 become [12,
     * 0, 7].
     */
    private void requestUserChannelInfo() {
        ChannelService channelService = ServiceLocator.getChannelService();
        List<ChannelInfo> requestChannelIdList = new ArrayList<>();
        requestChannelIdList.addAll(ServiceLocator.getChannelService().getMyChannelList());
        requestChannelIdList.addAll(ServiceLocator.getChannelService().getMyCollectionList());
        requestChannelIdList.addAll(ServiceLocator.getChannelService().getRecentChannelList());
        // Channels without a valid id are left as 0 in the request
        int[] ids = new int[requestChannelIdList.size()];
        for (int i = 0; i < ids.length; i ++) {
            if (requestChannelIdList.get(i).channelId > 0) {
                ids[i] = requestChannelIdList.get(i).channelId;
            }
        }
        channelService.requestUserChannelInfoWithFrequency(ids, new ChannelInfoCallback(this, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty cached list, or one whose first entry has channel id 0, triggers a fresh
        // admin-channel request. Otherwise the cached data is shown at once and channel info for
        // it is requested.
        List<ChannelInfo> data = ServiceLocator.getChannelService().getMyChannelList();
        if (ListUtils.isEmpty(data)) {
            requestMyAdminChannels();
        } else if (data.get(0).channelId == 0) {
            requestMyAdminChannels();
        } else {
            refreshItems();
            requestUserChannelInfo();
        }
        // These requests run on every resume, whichever branch ran above. The guild channel list
        // is requested only while the user is in a guild.
        ServiceLocator.getChannelService().requestMyManagerChannelListWithFrequency(new MyManagerChannelCallback(this, getContext()));
        ServiceLocator.getChannelService().requestMyCollectionList(new MyCollectionCallback(this, this));
        ServiceLocator.getRecommendService().requestRecommendChannelListFrequency(page, pageSize, createRecommendCallback());
        if (ServiceLocator.getGuildService().isInGuild()) {
            ServiceLocator.getRecommendService().requestChannelListWithFrequency(1, new ChannelListCallback(this, getContext()));
        }
    }

    public static void loadRecommend(UserChannelSearchHomeFragment fragment) {
        fragment.requestRecommendChannels();
    }


    public static void refreshItems(UserChannelSearchHomeFragment fragment) {
        fragment.refreshItems();
    }

    public static void loadMyAdminChannels(UserChannelSearchHomeFragment fragment) {
        fragment.requestMyAdminChannels();
    }

    public static void showMyChannels(UserChannelSearchHomeFragment fragment) {
        fragment.requestUserChannelInfo();
    }

    public static String getLogTag(UserChannelSearchHomeFragment fragment) {
        return fragment.logTag;
    }

    /**
     * logTagOf, tagOf and getLogTag all return the same logTag field.
     */
    public static String logTagOf(UserChannelSearchHomeFragment fragment) {
        return fragment.logTag;
    }

    public static String tagOf(UserChannelSearchHomeFragment fragment) {
        return fragment.logTag;
    }

    /**
     * Starts paging over: page goes back to 0 and the cached recommend data is cleared before the
     * first page is requested again.
     */
    public static void refreshRecommend(UserChannelSearchHomeFragment fragment) {
        fragment.page = 0;
        ServiceLocator.getRecommendService().clearRecommendChannelData();
        fragment.requestRecommendChannels();
    }

    public static void loadMore(UserChannelSearchHomeFragment fragment) {
        if (fragment.hasMore) {
            Log.i(fragment.logTag, "load more data");
            fragment.requestRecommendChannels();
        } else {
            Log.i(fragment.logTag, "no more data");
        }
    }

    /**
     * Unlike the search fragment's join, this one first calls cleanRequestFrequency for 1 and 2,
     * and it always sends the home tracking event. Type-3 channels are joined by displayId, and
     * other types go through HomeJoinResultCallback.
     */
    public static void joinChannel(UserChannelSearchHomeFragment fragment, ChannelInfo info) {
        ServiceLocator.getChannelService().cleanRequestFrequency(1);
        ServiceLocator.getChannelService().cleanRequestFrequency(2);
        if (info.channelType == 3) {
            ChannelJoiner.join(fragment.getActivity(), info.channelId, info.displayId);
        } else {
            ChannelJoiner.join(fragment.getActivity(), info.channelId, new HomeJoinResultCallback(fragment));
        }
        String channelId = info.channelId + "";
        ActionTracker.track((String) null, "personal_channel_search_join", channelId);
        EventTracker.track("64000062", "label", channelId);
    }


    @Override
    protected final void onVisibleRefresh() {
        super.onVisibleRefresh();
        ServiceLocator.getRecommendService().showConveneAlready();
    }
}
