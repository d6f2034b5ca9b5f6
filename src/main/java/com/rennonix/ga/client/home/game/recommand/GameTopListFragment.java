/*
 * Shows a ranked list of top games for one game type, which is read from the fragment arguments.
 * When the view is created, it asks the game service for a fresh list, passing a callback that
 * holds this fragment, and at once renders whatever list the service already returns. Rendering
 * fills the adapter's game-id-to-position map: the first three games share position 0 and each
 * later game gets its own position. getGameButton reads that map and the RecyclerView's laid-out
 * holders to find the button bound to a game id. The download event handler is created with this
 * fragment and registered in addEvents.
 */
package com.rennonix.ga.client.home.game.recommand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.game.TopGame;
import com.rennonix.ga.service.game.IGameEvent.IGameDownloadEvent;

import java.util.List;

import unnamed.GameDownloadEventHandler;
import unnamed.ProgressIndicator;
import unnamed.ServiceLocator;
import unnamed.TopGameAdapter;
import unnamed.TopGameListCallback;
import unnamed.TopGameRowViewHolder;
import unnamed.TopGameSingleViewHolder;
import unnamed.BaseGameViewHolder;

public class GameTopListFragment extends BaseFragment {
    public static String gameTypeKey = "game_type";

    public int gameType;
    public List<TopGame> topGameList;
    public ProgressIndicator emptyView;

    RecyclerView recyclerView;
    TopGameAdapter adapter;

    /**
     * Built once per fragment and registered in addEvents, with this fragment as the event source.
     */
    private IGameDownloadEvent downloadEventListener = new GameDownloadEventHandler(this);

    // Entry points for the event handler and the list callback
    public static void requestTopGameList(GameTopListFragment fragment, int gameType) {
        fragment.requestTopGameList2(gameType);
    }

    public static void renderTopGameList(GameTopListFragment fragment, List<TopGame> topGameList) {
        fragment.renderTopGameList(topGameList);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_page_top_game, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments must be set before the view is created, because a null Bundle throws here; a
        // missing key gives type 0.
        gameType = getArguments().getInt(gameTypeKey, 0);

        // init View
        this.recyclerView = (RecyclerView) view.findViewById(R.id.top_game_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter must exist before either render call below, since rendering writes into its
        // position map.
        adapter = new TopGameAdapter(this);
        recyclerView.setAdapter(adapter);

        emptyView = (ProgressIndicator) view.findViewById(R.id.page_top_list_empty);

        // The request goes out first, and then the service's current list is drawn, so earlier
        // data can show while the callback is pending.
        this.requestTopGameList2(this.gameType);

        topGameList = ServiceLocator.getGameService().getTopGameList(gameType);
        // If the service has nothing yet (null) or fewer than three games, this call shows the
        // empty view.
        this.renderTopGameList(topGameList);
    }

    private void requestTopGameList2(int gameType) {
        ServiceLocator.getGameService().requestTopGameList(gameType, new TopGameListCallback(this, this));
    }

    private void renderTopGameList(List<TopGame> topGameList) {
        // A null list, or one with fewer than three games, shows the empty view. Exactly three
        // games fill the header row alone.
        if (topGameList == null || topGameList.size() < 3) {
            // The adapter is left untouched here, so any games shown by an earlier render stay in
            // the list.
            emptyView.show();
        } else {
            // The first three games share the header row, the rest get one row each
            for (int i = 0; i < topGameList.size(); i++) {
                TopGame game = topGameList.get(i);
                if (i < 3) {
                    // Example with five games: indices 0, 1 and 2 map to position 0, index 3 maps
                    // to 1, and index 4 maps to 2, matching one header row followed by single
                    // rows.
                    adapter.positionMap.put(game.gameId, 0);
                } else {
                    // A repeated gameId overwrites its earlier entry, so only its last position is
                    // kept.
                    adapter.positionMap.put(game.gameId, i - 2);
                }
            }
            // The adapter keeps this same list instance, not a copy.
            adapter.gameList = topGameList;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, downloadEventListener);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns null when the id is not in the map, when no holder is laid out at that position (for
     * example, scrolled off screen), or when the row holder's three games don't include the id.
     */
    public static GameHandlerButton getGameButton(GameTopListFragment fragment, int gameId) {
        TopGameAdapter adapter = fragment.adapter;
        RecyclerView recyclerView = fragment.recyclerView;
        GameHandlerButton button = null;
        Integer position = adapter.positionMap.get(gameId);
        if (position != null) {
            // findViewHolderForLayoutPosition returns null for a position that is not currently
            // laid out.
            BaseGameViewHolder viewHolder = (BaseGameViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (viewHolder != null) {
                if (viewHolder instanceof TopGameRowViewHolder) {
                    TopGameRowViewHolder rowViewHolder = (TopGameRowViewHolder) viewHolder;
                    // Position 0 holds three games, so the id picks which of the row's buttons to
                    // return.
                    if (rowViewHolder.game1.gameId == gameId) {
                        button = rowViewHolder.button1;
                    } else if (rowViewHolder.game2.gameId == gameId) {
                        button = rowViewHolder.button2;
                    } else if (rowViewHolder.game3.gameId == gameId) {
                        button = rowViewHolder.button3;
                    }
                } else if (viewHolder instanceof TopGameSingleViewHolder) {
                    TopGameSingleViewHolder singleViewHolder = (TopGameSingleViewHolder) viewHolder;
                    button = singleViewHolder.button;
                }
            }
        }

        return button;
    }

}
