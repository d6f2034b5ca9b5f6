/*
 * Shows up to three of a guild's games, with a total count and a "more" row. On first creation it
 * caches the root view, its child views and whatever guild detail the guild manager already holds.
 * It renders those games if a detail is present, then requests fresh guild info through a callback
 * that receives this fragment. renderGames turns the detail into a game list through the game
 * manager. The static refreshGames and setGuildDetail let outside code swap the detail and
 * re-render, and the other static methods are plain field getters.
 */
package com.rennonix.ga.client.guild.home.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.VHLinearLayout;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.model.guild.GuildGameStatInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuildGamesAdapter;
import unnamed.GuildGamesClickListener;
import unnamed.GuildInfoCallback;
import unnamed.GuildManager;
import unnamed.ServiceLocator;

public class GuildGamesFragment extends BaseFragment {
    private static final String TAG = GuildGamesFragment.class.getSimpleName();
    private View rootView = null;
    private GuildDetailInfo guildDetail;
    private long guildId;
    /**
     * Built at construction, so it can be attached to the grid when the views are first looked up.
     */
    private GuildGamesAdapter adapter = new GuildGamesAdapter(this, (byte) 0);
    private VHLinearLayout gamesGrid;
    private LinearLayout moreContainer;
    private TextView countText;
    private LinearLayout emptyView;
    private GuildManager guildManager;
    private List<Game> games;
    private List<GuildGameStatInfo> gameStats;
    private List<Game> topGames;

    public static GuildGamesFragment newInstance(long guildId, java.io.Serializable guildInfo) {
        GuildGamesFragment fragment = new GuildGamesFragment();
        Bundle args = new Bundle();
        args.putLong("com.rennonix.ga.extra.guildID", guildId);
        args.putSerializable(GuildHomeOtherActivity.guildDetailInfoExtra, guildInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public static GuildDetailInfo setGuildDetail(GuildGamesFragment fragment, GuildDetailInfo guildDetail) {
        fragment.guildDetail = guildDetail;
        return guildDetail;
    }

    public static List<Game> getGames(GuildGamesFragment fragment) {
        return fragment.games;
    }

    public static GuildGamesAdapter getAdapter(GuildGamesFragment fragment) {
        return fragment.adapter;
    }

    public static LinearLayout getMoreContainer(GuildGamesFragment fragment) {
        return fragment.moreContainer;
    }

    public static String getLogTag(GuildGamesFragment fragment) {
        return fragment.logTag;
    }

    public static List<GuildGameStatInfo> getGameStats(GuildGamesFragment fragment) {
        return fragment.gameStats;
    }

    public static void refreshGames(GuildGamesFragment fragment) {
        fragment.renderGames();
    }

    public static String getFragmentLogTag(GuildGamesFragment fragment) {
        return fragment.logTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Everything inside this block runs once per fragment instance. A recreated view reuses
        // the same child views, guild id and cached detail rather than reading the arguments or
        // the manager again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.guild_home_part_games, container, false);
            moreContainer = (LinearLayout) rootView.findViewById(R.id.ll_guild_games_more);
            countText = (TextView) rootView.findViewById(R.id.tv_games_count);
            emptyView = (LinearLayout) rootView.findViewById(R.id.ll_guild_empty_games);
            gamesGrid = (VHLinearLayout) rootView.findViewById(R.id.vh_guild_games_grid);
            gamesGrid.setAdapter(adapter);
            Bundle b = getArguments();
            guildId = b.getLong("com.rennonix.ga.extra.guildID", 0);
            guildManager = ServiceLocator.getGuildManager();
            guildDetail = guildManager.getGuildInfo(guildId);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null cached detail skips rendering, because renderGames dereferences guildDetail.
        if (guildDetail != null) {
            renderGames();
        }
        guildManager.requestGuildInfo(guildId, new GuildInfoCallback(this, GuildGamesFragment.this));
    }

    /**
     * Requires guildDetail to be non-null and the views from onCreateView to be found. With 5
     * games it shows indices 0 to 2, leaves the more row as it is and fills the count text with 5.
     * With 2 games it shows both and hides the more row.
     */
    private void renderGames() {
        gameStats = guildDetail.guildGameStatInfoList;
        games = ServiceLocator.getGuildGameManager().getGuildGameList(guildDetail);
        if (games != null) {
            if (games.size() > 0) {
                // A new list is built on every render rather than appended to the old one.
                topGames = new ArrayList<>();
                if (games.size() > 3) {
                    for (int i = 0; i < games.size(); i++) {
                        // Keeps only the first three games, in list order.
                        if (i == 0 || i == 1 || i == 2){
                            topGames.add(games.get(i));
                        }
                    }
                    adapter.setData(topGames);
                } else {
                    adapter.setData(games);
                    moreContainer.setVisibility(View.GONE);
                }
                moreContainer.setOnClickListener(new GuildGamesClickListener(GuildGamesFragment.this));
                // The count always reflects the full list size, not the number of games shown.
                countText.setText(getString(R.string.guild_games_count_text, games.size()));
            } else {
                // For an empty or null list, the adapter, the more row and the count text are left
                // untouched.
                emptyView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
