/*
 * Shows a pull-to-refresh list of top games: the hot top list when gameType is 1, the regular top
 * list otherwise. onCreate reads gameType from the arguments, and onCreateView wires the list,
 * empty view, adapter and listeners. onActivityCreated fills the adapter from the service's stored
 * list, then requests fresh data and says whether cached items were present. onResume and
 * refreshList reload the adapter from the service's stored lists, refreshGames starts a network
 * reload, and the other static accessors hand private fields to the listener and callback classes.
 */
package com.rennonix.ga.client.gamecircles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.summer.ListEmptyView;
import com.rennonix.ga.model.game.TopGame;
import com.rennonix.ga.service.game.IGameEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionTracker;
import unnamed.DownloadListener;
import unnamed.EventTracker;
import unnamed.HotGameListCallback;
import unnamed.ItemClickListener;
import unnamed.RefreshListener;
import unnamed.ServiceLocator;
import unnamed.TopGameAdapter;
import unnamed.TopGameListCallback;

public class TopGameFragment extends BaseFragment {
    public ListEmptyView   emptyView;
    private PullToRefreshListView listView;
    public TopGameAdapter  adapter;
    private View  rootView;
    /**
     * Starts at 1; this class only reads it, through getPageNo.
     */
    private int   pageNo  = 1;
    int     gameType      = 0;
    AdapterView.OnItemClickListener   itemClickListener = new ItemClickListener(this);
    private IGameEvent.IGameDownloadEvent downloadListener = new DownloadListener(this);

    // Accessors used by the listener and adapter classes
    public static String getTagName(TopGameFragment topGameFragment) {
        return topGameFragment.logTag;
    }

    public static int getPageNo(TopGameFragment topGameFragment) {
        return topGameFragment.pageNo;
    }

    public static String getTopTag(TopGameFragment topGameFragment) {
        return topGameFragment.logTag;
    }

    /**
     * Re-reads the stored lists without a request, unlike refreshGames, which always starts a
     * request with fromCache false.
     */
    public static void refreshList(TopGameFragment topGameFragment) {
        topGameFragment.updateAdapter();
    }

    public static void refreshGames(TopGameFragment topGameFragment) {
        topGameFragment.loadGameList(false);
    }

    public static String getGameTag(TopGameFragment topGameFragment) {
        return topGameFragment.logTag;
    }

    public static String getDownloadTag(TopGameFragment topGameFragment) {
        return topGameFragment.logTag;
    }

    public static PullToRefreshListView getListView(TopGameFragment topGameFragment) {
        return topGameFragment.listView;
    }

    public static TopGameFragment newInstance() {
        return new TopGameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated with no parent.
        this.rootView = inflater.inflate(R.layout.layout_activity_top_game_list_content, null);
        this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.list_view);
        this.listView.setLoadingDrawable(null);
        this.emptyView = (ListEmptyView) this.rootView.findViewById(android.R.id.empty);
        this.listView.setEmptyView(this.emptyView);
        this.adapter = new TopGameAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.listView.setOnRefreshListener(new RefreshListener(this));
        return this.rootView;
    }

    private void loadGameList(boolean fromCache) {
        // The empty view switches to loading before the request. Type 1 asks for the hot list; any
        // other type asks for the regular list with argument 0. Both callbacks receive fromCache.
        this.emptyView.showLoading();
        if (this.gameType == 1) {
            ServiceLocator.getGameService().requestHotTopGameList(new HotGameListCallback(this, this, fromCache));
        } else {
            ServiceLocator.getGameService().requestTopGameList(0, new TopGameListCallback(this, this, fromCache));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Example: an empty stored list shows no rows and calls loadGameList(false); a non-empty
        // one shows at once and calls loadGameList(true).
        List<TopGame> itemList = ServiceLocator.getGameService().getTopGameList(this.gameType);
        this.adapter.setData(itemList);
        loadGameList(!itemList.isEmpty());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every creation logs the top_game_list_pv action and the event id.
        ActionTracker.trackAction(null, "top_game_list_pv", "");
        EventTracker.trackEvent("64000123");
        // getArguments() must be non-null here; TopGameActivity sets it, but newInstance alone
        // does not.
        this.gameType = getArguments().getInt("game_type", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen marks the new-game tab as read.
        ServiceLocator.getUnreadService().markTabNewGameRead();
    }

    private void updateAdapter() {
        // The starting empty list is replaced in both branches, so the adapter always gets the
        // service's list.
        List<TopGame> list = new ArrayList();
        if (this.gameType == 1) {
            list = ServiceLocator.getGameService().getHotTopGameList();
        } else {
            list = ServiceLocator.getGameService().getTopGameList(this.gameType);
        }
        this.adapter.setData(list);
    }

    @Override
    public final void addEvents() {
        // Only the download listener is registered, with this fragment as its source.
        EventCenter.addHandlerWithSource(this, this.downloadListener);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }
}
