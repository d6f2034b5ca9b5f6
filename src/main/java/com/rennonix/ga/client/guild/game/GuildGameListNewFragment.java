/*
 * Loads the guild's game list from the guild game service on every resume, moves games whose ids
 * are in the service's new-game id list to the top, and refreshes the footer count and the
 * adapter, which is built with this fragment. The GAME_ID, GAME_NAME and GAME_URL arguments from
 * newInstance are read in onCreateView, so they are set before onResume uses them. If a game id
 * was given, onResume scrolls to that game or shows GuildGameListNotMatchDialogFragment with the
 * same three values. startDownload starts a game download directly on Wi-Fi and asks for
 * confirmation first on any other network state.
 */
package com.rennonix.ga.client.guild.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.service.game.IGameEvent.IGameDownloadEvent;
import com.rennonix.ga.service.util.NotifyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionTracker;
import unnamed.DownloadCallback;
import unnamed.DownloadCancelListener;
import unnamed.DownloadConfirmListener;
import unnamed.EventTracker;
import unnamed.GuildGameDownloadEvent;
import unnamed.GuildGameListAdapter;
import unnamed.NetworkState;
import unnamed.ServiceLocator;

public class GuildGameListNewFragment extends BaseFragment {
    /**
     * Public, and replaced with a new list on each successful reload rather than changed in place.
     */
    public List<Game> gameList = new ArrayList<Game>();
    private List<Integer> newGameIdList;
    private GuildGameListAdapter adapter;
    private ListView listView;
    private TextView countText;
    /**
     * Maps gameID to its row index in gameList after reordering; it is cleared and rebuilt on
     * every reload, so it never keeps ids of games that were dropped.
     */
    private Map<Integer, Integer> gameIndexMap = new HashMap<Integer, Integer>();
    /**
     * Holds -1 when no game was requested, which turns off both the scroll and the not-match
     * dialog in onResume.
     */
    private int gameId;
    private String gameName;
    private String gameUrl;

    /**
     * Built with this fragment and registered in addEvents with the fragment as its event source.
     */
    private IGameDownloadEvent downloadEvent = new GuildGameDownloadEvent(this);

    @Override
    public final void addEvents() {
        EventCenter.addHandlerWithSource(this, downloadEvent);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    /**
     * The bundle keys written here must match the keys read in onCreateView.
     */
    public static GuildGameListNewFragment newInstance(int gameId, String gameName, String gameUrl) {
        Bundle args = new Bundle();
        args.putInt("GAME_ID", gameId);
        args.putString("GAME_NAME", gameName);
        args.putString("GAME_URL", gameUrl);
        GuildGameListNewFragment fragment = new GuildGameListNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The -1 default applies when the caller did not pass a game id.
        gameId = getArguments().getInt("GAME_ID", -1);
        gameName = getArguments().getString("GAME_NAME");
        gameUrl = getArguments().getString("GAME_URL");

        View rootView = inflater.inflate(R.layout.fragment_guild_game_list_new, container, false);
        listView = (ListView) rootView.findViewById(R.id.game_list);
        // The footer is inflated with no parent and added before setAdapter, which ListView
        // requires on older platform versions.
        View countLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_guild_game_list_count_foot_view, null);
        countText = (TextView) countLayout.findViewById(R.id.count_text);
        listView.addFooterView(countLayout);
        adapter = new GuildGameListAdapter(this);
        listView.setAdapter(adapter);

        ActionTracker.trackAction(null, "guild_game_list_pv", "");
        EventTracker.trackEvent("64000113");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        NotifyHelper.removeAllFinishedDownload();
        List<Game> temp = ServiceLocator.getGuildGameService().getMyGuildGameList();
        // If the service returns null, gameList, the index map and the count are left as they
        // were, and the game id search below still runs on the previous list.
        if (temp != null) {
            newGameIdList = ServiceLocator.getGuildGameService().getNewGuildGameIdList();
            gameList = new ArrayList<Game>(temp);
            if (newGameIdList != null) {
                // newly added games go to the top of the list
                List<Game> list = new ArrayList<Game>();
                for (int i = 0; i < gameList.size(); i++) {
                    Game game = gameList.get(i);
                    if (newGameIdList.contains(game.gameID)) {
                        // Each new game is inserted at index 0, so new games end up in reverse of
                        // their service order; for ids A, B, C with A and C new, the list becomes
                        // A, then A B, then C A B.
                        list.add(0, game);
                    } else {
                        list.add(game);
                    }
                }
                gameList = list;
            }
            // game id -> position in the list
            gameIndexMap.clear();
            for (int i = 0; i < gameList.size(); i++) {
                Game game = gameList.get(i);
                gameIndexMap.put(game.gameID, i);
            }
            // Runs only after the list and index map are rebuilt, so the count and the rows agree.
            updateView();
        }
        if (gameId != -1) {
            // scroll to the requested game, or tell the user it is not in the guild's list
            boolean isMatch = false;
            int i = 0;
            for (Game game : gameList) {
                if (game.gameID == gameId) {
                    // The index counts only games, and the footer comes after every game row, so
                    // it matches the ListView position.
                    listView.setSelection(i);
                    isMatch = true;
                    break;
                }
                i++;
            }
            if (!isMatch) {
                String tag = "guild_game_list_not_match_game";
                // The tag lookup means a resume while the dialog is still attached does not add a
                // second copy.
                if (getFragmentManager().findFragmentByTag(tag) == null) {
                    GuildGameListNotMatchDialogFragment.newInstance(gameId, gameName, gameUrl).show(getFragmentManager(), tag);
                }
            }
        }
    }

    private void updateView() {
        countText.setText(getString(R.string.my_guild_game_count, gameList.size()));
        adapter.notifyDataSetChanged();
    }

    public final void startDownload(int gameId) {
        // Any state other than WIFI, including no connection, goes through the confirmation
        // dialog.
        if (ServiceLocator.getNetworkService().getNetworkState() != NetworkState.WIFI) {
            AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(getString(R.string.tip), getString(R.string.download_tip));
            dialogFragment.positiveClickListener = new DownloadConfirmListener(this, gameId, dialogFragment);
            dialogFragment.negativeClickListener = new DownloadCancelListener(this, dialogFragment);
            dialogFragment.show(getFragmentManager(), null);
        } else {
            ServiceLocator.getGameDownloadService().downloadGame(gameId, 0, new DownloadCallback(this, this));
            // Refreshes the rows right away so they can show the download that was just started.
            updateView();
        }
    }
}
