/*
 * Shows a game search screen. When the view is created, it fills a two-column grid from the game
 * manager's locally held guild-playing list, then asks the manager to refresh that list through a
 * callback. A non-empty search replaces the grid with a single-column list backed by a new search
 * adapter, shows the loading indicator, and starts an area-and-circle search whose callback also
 * receives the keyword. Static accessors expose the layout manager, adapters and recycler view to
 * outside classes. The views these paths touch are assigned in onViewCreated, so searches and
 * onPause depend on it having run.
 */
package com.rennonix.ga.client.home.game;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.SearchView;
import com.rennonix.ga.client.widget.summer.progress.HandleProgressView;
import com.rennonix.ga.model.game.Game;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameAreaSearchCallback;
import unnamed.GuildPlayCallback;
import unnamed.ProgressIndicator;
import unnamed.SearchGameAdapter;
import unnamed.SearchGameItem;
import unnamed.GuildGameAdapter;
import unnamed.SearchListener;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;

public class GameSearchMainFragment extends BaseFragment {
    public View emptyView;
    public ProgressIndicator loadingView;
    SearchView searchView;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private SearchGameAdapter searchAdapter;
    private GuildGameAdapter guildGameAdapter;

    /**
     * Static setter paired with the getters below, so an outside class can replace the stored
     * layout manager; it returns the value it stored.
     */
    public static RecyclerView.LayoutManager setLayoutManager(GameSearchMainFragment fragment, RecyclerView.LayoutManager layoutManager) {
        fragment.layoutManager = layoutManager;
        return layoutManager;
    }

    public static SearchGameAdapter getSearchAdapter(GameSearchMainFragment fragment) {
        return fragment.searchAdapter;
    }

    public static GuildGameAdapter getGuildGameAdapter(GameSearchMainFragment fragment) {
        return fragment.guildGameAdapter;
    }

    public static RecyclerView.LayoutManager getLayoutManager(GameSearchMainFragment fragment) {
        return fragment.layoutManager;
    }

    public static RecyclerView getRecyclerView(GameSearchMainFragment fragment) {
        return fragment.recyclerView;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.game_search_main_layout, container, false);
    }

    /**
     * An empty or null keyword only shows a toast and leaves the list as it is. Otherwise each
     * search builds a fresh linear layout manager and an empty search adapter, so earlier results
     * are dropped before the new request starts. The keyword is stored on the adapter before the
     * request is sent.
     */
    public final void searchGame(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(getActivity(), "请输入游戏名");
        } else {
            emptyView.setVisibility(View.GONE);
                layoutManager = new LinearLayoutManager(getActivity());
                searchAdapter = new SearchGameAdapter(getActivity(), new ArrayList<>());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(searchAdapter);
                searchAdapter.keyword = keyword;
            loadingView.showProgress();
            // The fragment is passed twice, together with the keyword; results arrive later
            // through the callback rather than from this call.
            ServiceLocator.getGameManager().searchGameAreaAndGameCircle(keyword, new GameAreaSearchCallback(this, this, keyword));
        }
    }

    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.empty_view);
        loadingView = (HandleProgressView)view.findViewById(R.id.loading_view);
        searchView = (SearchView) view.findViewById(R.id.search_view);
        searchView.setHint(getString(R.string.searc_game_hint));
        searchView.setOnSearchListener(new SearchListener(this));
        recyclerView = (RecyclerView) view.findViewById(R.id.game_list);
        recyclerView.setHasFixedSize(false);
        // With the item animator removed, adapter swaps and updates redraw without animation.
        recyclerView.setItemAnimator(null);
        // The initial layout is a two-column grid; searchGame later swaps in a single-column list.
        layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        // The grid first shows whatever guild-playing list the manager already holds;
        // requestGuildGamePlay below asks for newer data, which its callback delivers later.
        guildGameAdapter = new GuildGameAdapter(getActivity(), loadGuildPlayingGames());
        if (guildGameAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(guildGameAdapter);
        requestGuildGamePlay();
        // Hides the soft keyboard so the screen opens showing the list rather than the input.
        ToastUtil.hideSoftInput(getActivity(), searchView.inputView);
    }

    /**
     * Wraps each Game from the manager in a SearchGameItem, keeping their order; an empty manager
     * list yields an empty adapter.
     */
    private static List<SearchGameItem> loadGuildPlayingGames() {
        List<Game> guildGames = ServiceLocator.getGameManager().getSearchGuildPlayingGameList();
        List<SearchGameItem> searchGameItems = new ArrayList<>();
        for(Game game : guildGames){
            searchGameItems.add(new SearchGameItem(game));
        }
        return searchGameItems;
    }

    /**
     * Asks the game manager for the guild-playing list; the callback receives this fragment twice,
     * as the search callback does.
     */
    public final void requestGuildGamePlay() {
                ServiceLocator.getGameManager().requestSearchGuildGamePlay(new GuildPlayCallback(this, this));
    }

    /**
     * Hides the keyboard whenever the fragment leaves the foreground; this relies on searchView
     * having been set in onViewCreated.
     */
    public void onPause() {
        super.onPause();
        ToastUtil.hideSoftInput(getActivity(), searchView.inputView);
    }
}
