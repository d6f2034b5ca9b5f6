/*
 * Shows one circle's topics in a RecyclerView with an empty view, first from the service's cached
 * list and then through a LoadMoreHelper that requests pages of 20. Arguments choose the circle,
 * the source id and the request type, where 5 selects highlight topics and their empty-tip text.
 * Activity results arrive through handleSendResult and handleDeleteResult, which reload or edit
 * the adapter and set needsReload so the next resume skips its full redraw.
 */
package com.rennonix.ga.client.gamecircles.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailTabBaseFragment;
import com.rennonix.ga.client.widget.base.RecyclerViewEmptySupport;
import com.rennonix.ga.client.widget.summer.ListEmptyView;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

import unnamed.IntentRouter;
import unnamed.LoadMoreCallback;
import unnamed.LoadMoreHelper;
import unnamed.NetworkState;
import unnamed.ScrollListener;
import unnamed.ServiceLocator;
import unnamed.TopicAdapter;
import unnamed.TopicListCallback;

public class GameCircleTopicListFragment extends GameCircleDetailTabBaseFragment {
    private static final String TAG = GameCircleTopicListFragment.class.getSimpleName();
    protected View rootView;
    public RecyclerViewEmptySupport recyclerView;
    public ListEmptyView emptyView;
    public TopicAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    private int startId;
    private int infoFlowType;
    /**
     * The default of 4 is replaced in onCreate, where a missing request_type reads as 0.
     */
    private int requestType = 4;
    /**
     * Set when a send or delete result has changed the list, and cleared on create and refresh;
     * while it is set, onResume skips notifyDataSetChanged.
     */
    private boolean needsReload = false;
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are parsed before any view exists because onCreateView needs circleId and
        // requestType.
        this.parseArguments(this.getArguments());
        this.needsReload = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2131427707, null);
        this.recyclerView = (RecyclerViewEmptySupport)this.rootView.findViewById(2131297447);
        this.emptyView = (ListEmptyView)this.rootView.findViewById(android.R.id.empty);
        if(this.emptyView != null) {
            this.recyclerView.setEmptyView(this.emptyView, 1);
        }

        this.adapter = new TopicAdapter(this, this.getActivity());
        this.layoutManager = new LinearLayoutManager(this.getActivity(), 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.loadMoreHelper = new LoadMoreHelper(this.getContext());
        this.loadMoreHelper.reset();
        this.recyclerView.addOnScrollListener(new ScrollListener(this));
        this.loadMoreHelper.onLoadListener = new LoadMoreCallback(this);
        // Cached topics are shown at once, before any network request; request type 5 reads the
        // highlight cache, and every other type reads the normal list.
        this.adapter.setTopics(this.requestType == 5?ServiceLocator.getGameCircleService().getHighlightTopicList(this.circleId):ServiceLocator.getGameCircleService().getTopicList(this.circleId));
        // The first load starts automatically only when isWifiAutoLoad returns true, here on
        // Wi-Fi; otherwise the cached list stays until a refresh or a resume with no topics.
        if(this.isWifiAutoLoad()) {
            this.onAutoLoad();
            this.loadInitialData();
        }

        this.emptyView.update();
        return this.rootView;
    }

    public void updateEmptyTips() {
        if(this.emptyView != null) {
            switch(this.requestType) {
            case 5:
                this.emptyView.setEmptyTips(this.getString(2131624698));
                break;
            default:
                this.emptyView.setEmptyTips(this.getString(2131624705));
            }
        }

    }

    @Override
    public final View getTabView() {
        return this.recyclerView;
    }

    protected void parseArguments(Bundle args) {
        this.infoFlowType = args.getInt("info_flow_type");
        this.extraId = args.getInt("user_from");
        this.requestType = args.getInt("request_type");
        this.circleId = args.getInt("circle_id");
    }

    /**
     * Asks the service for 20 topics of this circle after startId, passing the source id and
     * handing isLoadMore on to the callback.
     */
    public void requestTopicList(int startId, boolean isLoadMore, int listType) {
        TopicListCallback callback = new TopicListCallback(this, this, isLoadMore);
        ServiceLocator.getGameCircleService().requestTopicList(this.circleId, listType, 20, startId, this.extraId, callback);
    }

    public boolean isHeaderEnabled() {
        return false;
    }

    public boolean isFooterEnabled() {
        return false;
    }

    public boolean isDividerEnabled() {
        return false;
    }

    protected boolean isWifiAutoLoad() {
        return ServiceLocator.getNetworkService().isWifi();
    }

    protected void onAutoLoad() {
    }

    @Override
    public final void onCircleChanged() {
        super.onCircleChanged();
        TopicAdapter.clearData(this.adapter);
    }

    @Override
    protected final void onPreLoad() {
    }

    private void loadInitialData() {
        // Starts a load through the helper only when its nextStartId is -1; any other value leads
        // to notifyRefresh instead.
        boolean refresh = this.loadMoreHelper.nextStartId == -1;
        if(refresh) {
            this.loadMoreHelper.loadData();
        } else {
            this.notifyRefresh();
        }

    }

    @Override
    public final void refreshData() {
        // Does nothing before onCreateView has created the helper; otherwise it clears the reload
        // flag, resets paging and loads again.
        if(this.loadMoreHelper != null) {
            this.needsReload = false;
            this.loadMoreHelper.reset();
            this.loadInitialData();
        }
    }

    public final void handleSendResult(int topicId) {
        Log.d(this.logTag, "updateForSendResult: " + topicId);
        // A zero topic id starts no load.
        if(topicId != 0) {
            this.needsReload = true;
            this.loadMoreHelper.loadData();
        }

    }

    public final void handleDeleteResult(int deleteCircleId, int topicId) {
        Log.d(this.logTag, "updateForDeleteResult: " + deleteCircleId + ";" + topicId);
        // Both ids must be non-zero; the topic is removed from the adapter locally rather than
        // fetched again.
        if(topicId != 0 && deleteCircleId != 0) {
            this.needsReload = true;
            TopicAdapter.removeTopic(this.adapter, deleteCircleId, topicId);
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!this.needsReload) {
            this.adapter.notifyDataSetChanged();
        }

        // The load-more footer is hidden (View.GONE) on every resume, and an empty adapter
        // triggers a load, for example after the cached list came back empty.
        this.loadMoreHelper.footerView.setVisibility(8);
        if(this.adapter.getTopicCount() == 0) {
            this.loadMoreHelper.loadData();
        }

    }

    @Override
    public final void addEvents() {
        super.addEvents();
    }

    public void openTopic(CircleTopicInfo topic) {
        // Passes infoFlowType from the arguments and a fixed 0 as the last argument.
        IntentRouter.toTopicDetail(this.getActivity(), topic.circleId, topic.topicId, this.infoFlowType, 0);
    }
}
