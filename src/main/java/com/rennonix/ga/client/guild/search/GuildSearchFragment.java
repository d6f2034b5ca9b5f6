/*
 * Concrete guild search fragment. For game search it builds a header with two game grids, playing
 * and other, filled from GameService's map under keys 0 and 1. Game data is requested in onCreate
 * and shown from the service's current copy once the header exists. When the activity is created,
 * type 3 starts a guild search from an argument, and type 11 loads the top guild list. onResume
 * hides the loading view and, for type 2, posts ShowSearchRunnable. Each listener getter returns a
 * new object per call.
 */
package com.rennonix.ga.client.guild.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.VolatileGapGrid;
import com.rennonix.ga.model.game.Game;

import unnamed.GameClickListener;
import unnamed.GameGridAdapter2;
import unnamed.GameItemClickListener;
import unnamed.GameService;
import unnamed.GuildItemClickListener;
import unnamed.PlayingGameCallback;
import unnamed.ServiceLocator;
import unnamed.ShowSearchRunnable;

public class GuildSearchFragment extends BaseGuildSearchFragment {
    public static GuildSearchFragment newInstance(Bundle args) {
        GuildSearchFragment fragment = new GuildSearchFragment();
        // A null argument becomes an empty Bundle, so the base onCreate can call getArguments()
        // safely; searchType then reads as 0.
        fragment.setArguments(args == null ? new Bundle() : args);
        return fragment;
    }

    GameGridAdapter2 otherAdapter;
    GameGridAdapter2 playingAdapter;
    private LinearLayout playingContainer;
    private VolatileGapGrid playingGrid;
    private LinearLayout otherContainer;
    private VolatileGapGrid otherGrid;

    @Override
    protected final View createHeaderView(LayoutInflater inflater) {
        View header = inflater.inflate(R.layout.guild_search_playing_game_header, null);
        this.playingGrid = (VolatileGapGrid) header.findViewById(R.id.playing_grid);
        this.otherGrid = (VolatileGapGrid) header.findViewById(R.id.other_grid);
        this.playingContainer = (LinearLayout) header.findViewById(R.id.playing);
        this.otherContainer = (LinearLayout) header.findViewById(R.id.others);
        return header;
    }

    @Override
    protected final void loadGameInfo() {
        ServiceLocator.getService(GameService.class).requestGuildPlayingGame(new PlayingGameCallback(this, this));
    }

    @Override
    protected final void showGameHeader() {
        // Replaces the base class's empty map with the service's copy; if that is null,
        // refreshGameLists leaves the grids unchanged.
        this.gameResults = ServiceLocator.getService(GameService.class).getGuildPlayingGame();
        refreshGameLists();
    }

    private void refreshGameLists() {
        if (this.gameResults != null) {
            // Each adapter is created and attached to its grid once; later refreshes only replace
            // the games it holds.
            if (this.playingAdapter == null) {
                this.playingAdapter = new GameGridAdapter2(this);
                this.playingGrid.setAdapter(this.playingAdapter);
            }
            this.playingAdapter.setGames(this.gameResults.get(Integer.valueOf(0)));
            // Keys 0 and 1 must both map to non-null lists, because size() is called on each. A
            // section is shown only when its list is non-empty; for example, an empty list under
            // key 1 hides the others section.
            this.playingContainer.setVisibility(this.gameResults.get(Integer.valueOf(0)).size() > 0 ? 0 : 8);
            if (this.otherAdapter == null) {
                this.otherAdapter = new GameGridAdapter2(this);
                this.otherGrid.setAdapter(this.otherAdapter);
            }
            this.otherAdapter.setGames(this.gameResults.get(Integer.valueOf(1)));
            this.otherContainer.setVisibility(this.gameResults.get(Integer.valueOf(1)).size() > 0 ? 0 : 8);
        }
    }

    /**
     * Lets code outside this class rerun refreshGameLists, for example after fresh game data
     * arrives.
     */
    public static void refreshGameListsOf(GuildSearchFragment fragment) {
        fragment.refreshGameLists();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For type 3 the string read under the searchGuildByGameId key is used as the search
        // keyword, and searchGuild forwards searchType 3 to the service.
        if (this.searchType == 3) {
            String guildId = getArguments().getString("com.rennonix.ga.extra.searchGuildByGameId");
            getArguments().getInt("com.rennonix.ga.extra.searchGuildOutSizeCount");
            searchGuild(guildId);
        } else if (this.searchType == 11) {
            loadTopGuilds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading view is the list's empty view; it is hidden on every resume, even before any
        // result has arrived.
        this.rootView.findViewById(R.id.loadingview).setVisibility(8);
        if (this.searchType == 2) {
            // Posting defers ShowSearchRunnable until the view's current layout and callbacks on
            // the main thread have finished.
            getView().post(new ShowSearchRunnable(this));
        }
    }

    @Override
    public final AdapterView.OnItemClickListener getGameItemClickListener() {
        return new GameItemClickListener(this);
    }

    @Override
    public final AdapterView.OnItemClickListener getGuildItemClickListener() {
        return new GuildItemClickListener(this);
    }

    @Override
    public final View.OnClickListener createGameClickListener(Game game) {
        return new GameClickListener(this, game);
    }
}
