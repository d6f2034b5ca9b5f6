/*
 * Tab of a game circle that lists interest groups for the circle's game. onCreate reads the circle
 * and game ids from the arguments and starts loading. refreshFirstPage first shows the cached
 * recommended groups, then searchInterestGroups asks the interest group manager for groups of that
 * game, optionally near a location. Results go to a SearchResultCallback, which reaches the
 * adapter, list, progress view, group map and finish calls through the static accessors. A game id
 * of zero or less stops every search.
 */
package com.rennonix.ga.client.gamecircles.detail.interest.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailTabBaseFragment;
import com.rennonix.ga.client.widget.base.RecyclerViewEmptySupport;
import com.rennonix.ga.client.widget.summer.progress.HandleProgressView;
import com.rennonix.ga.model.group.interest.InterestGroupResult;
import com.rennonix.ga.model.group.interest.Location;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SearchResultCallback;
import unnamed.GroupListAdapter;
import unnamed.ProgressIndicator;
import unnamed.ServiceLocator;

public class InterestGroupFragment extends GameCircleDetailTabBaseFragment {
    private GroupListAdapter adapter;
    private RecyclerViewEmptySupport recyclerView;
    /**
     * Starts empty for each fragment and is reached from outside only through getGroupMap.
     */
    private Map<Integer, Integer> groupMap = new HashMap();
    private ProgressIndicator progressView;

    // Accessors used by the adapter and callback classes.
    public static ProgressIndicator getProgressView(InterestGroupFragment fragment) {
        return fragment.progressView;
    }

    public static void requestSearch(InterestGroupFragment fragment, Location location) {
        fragment.searchInterestGroups(location);
    }

    public static int getGameId(InterestGroupFragment fragment) {
        // userFrom holds the game id, which onCreate reads from the "gameId" argument.
        return fragment.userFrom;
    }

    public static Map getGroupMap(InterestGroupFragment fragment) {
        return fragment.groupMap;
    }

    public static void doFinishLoading(InterestGroupFragment fragment) {
        fragment.finishLoading();
    }

    public static void doFinishRefresh(InterestGroupFragment fragment) {
        fragment.finishRefresh();
    }

    public static GroupListAdapter getAdapter(InterestGroupFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerViewEmptySupport getRecyclerView(InterestGroupFragment fragment) {
        return fragment.recyclerView;
    }

    public static void doNotifyLoading(InterestGroupFragment fragment) {
        fragment.notifyLoading();
    }

    @Override
    protected final boolean isPullToRefreshEnabled() {
        return true;
    }

    public static InterestGroupFragment newInstance(int circleId, int gameId) {
        InterestGroupFragment fragment = new InterestGroupFragment();
        Bundle args = new Bundle();
        args.putInt("circle_id", circleId);
        // The game id is stored under "gameId", the key onCreate reads back. The topic-list tabs
        // use "user_from" instead.
        args.putInt("gameId", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void refreshData() {
        // Pull-to-refresh searches again without a location. Unlike refreshFirstPage, it does not
        // show the cached list first.
        searchInterestGroups(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Both ids must be set before loadData runs, because each search sends userFrom as the
        // game id.
        this.circleId = args.getInt("circle_id");
        this.userFrom = args.getInt("gameId");
        super.loadData();
    }

    @Override
    protected final void loadData() {
        super.loadData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.interest_group_container_layout, null);
        this.progressView = (HandleProgressView) v.findViewById(R.id.progress_view);
        this.recyclerView = (RecyclerViewEmptySupport) v.findViewById(R.id.group_list);
        // Orientation 1 is vertical, and false means the layout is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new GroupListAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        return v;
    }

    @Override
    public final View getTabView() {
        return this.recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected final void refreshFirstPage() {
        // The cached list is shown right away, so the tab has content while the search runs.
        List<InterestGroupResult> localGroupList = ServiceLocator.getInterestGroupManager().getLatestRecommendedGroupList();
        this.adapter.setGroupList(localGroupList);
        searchInterestGroups(null);
    }

    private void searchInterestGroups(Location location) {
        // A game id of zero or less only logs and returns. The progress view is not started and no
        // callback is created.
        if (this.userFrom <= 0) {
            Log.i(this.TAG, "searchInterest fail gameId %d", Integer.valueOf(this.userFrom));
            return;
        }
        this.progressView.startProgress();
        // The callback receives the fragment twice and the same location passed in, which is null
        // for refreshes.
        ServiceLocator.getInterestGroupManager().searchGroupByGameId(this.userFrom, location, new SearchResultCallback(this, this, location));
    }
}
