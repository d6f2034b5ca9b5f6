/*
 * Guild game management screen. It reads a guild id from the "guild" argument, builds a header of
 * guild statistics above a list of games, and on each resume asks the guild game service for that
 * guild's game data through GuildGameListCallback. updateInfo fills the header and gives the
 * adapter the new game list, or, on null info, shows a toast and finishes the hosting activity.
 * One ManageClickListener handles the manage button and the extra-detail text.
 */
package com.rennonix.ga.client.guild.game.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.guild.GuildMainGameInfo;

import java.util.List;

import unnamed.GuildGameListCallback;
import unnamed.GuildMainGameAdapter;
import unnamed.ManageClickListener;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;

public class GuildMainGameManageFragment extends BaseFragment {

    /**
     * The bundle is passed through unchanged; onCreateView reads the guild id from its int "guild"
     * key.
     */
    public static GuildMainGameManageFragment newInstance(Bundle bundle) {
        GuildMainGameManageFragment f = new GuildMainGameManageFragment();
        f.setArguments(bundle);
        return f;
    }

    View rootView;

    ListView listView;

    View headerView;

    /**
     * 0 means no guild, and loadGameList then sends no request.
     */
    public int guildId;

    /**
     * While this is null, every load shows the default progress dialog.
     */
    public GuildMainGameInfo guildInfo;

    /**
     * Set to true or false by updateInfo according to whether the last info was null.
     */
    public boolean hasInfo = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guild_main_game_manage, container, false);

        // Inflated without a parent so it can be added to the ListView as a header.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_guild_main_game_manage, null, false);

        if (getArguments() != null) {
            guildId = getArguments().getInt("guild", 0);
        } else {
            guildId = 0;
        }

        levelText = (TextView) headerView.findViewById(R.id.guild_level);
        contributionText = (TextView) headerView.findViewById(R.id.contribution);
        gameCountText = (TextView) headerView.findViewById(R.id.game_count);
        extraCostText = (TextView) headerView.findViewById(R.id.wechat_extra_count);
        extraCountText = (TextView) headerView.findViewById(R.id.extra_detail);
        gameListCountText = (TextView) headerView.findViewById(R.id.game_list_count);

        listView = (ListView) rootView.findViewById(R.id.listView);

        emptyView = rootView.findViewById(R.id.empty);

        manageButton = (TextView) rootView.findViewById(R.id.manage_button);
        manageButton.setOnClickListener(clickListener);

        adapter = new GuildMainGameAdapter(this, getContext());
        // Passing false makes the header unselectable; it must be added before setAdapter and
        // moves every adapter row down by one ListView position.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        // Converts 4 dp to pixels for the current screen density.
        listView.setDividerHeight(ToastUtil.dpToPx(getContext(), 4.0F));
        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    TextView levelText;
    TextView contributionText;
    TextView gameCountText;
    TextView extraCostText;
    TextView extraCountText;
    TextView gameListCountText;

    GuildMainGameAdapter adapter;

    View emptyView;

    TextView manageButton;

    /**
     * The same instance is set on manageButton here and on extraCountText in updateInfo.
     */
    private View.OnClickListener clickListener = new ManageClickListener(this);

    @Override
    public final void addEvents() {
        super.addEvents();
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadGameList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final void loadGameList() {
        // With guildId 0, neither a progress dialog nor a request is started.
        if (guildId != 0) {
            // show progress only on the first load
            if (guildInfo == null) {
                ToastUtil.showDefaultProgressDialog(getContext());
            }
            ServiceLocator.getGuildGameService().requestGuildGameList(guildId, new GuildGameListCallback(this, this));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void updateInfo(GuildMainGameInfo info) {
        if (info != null) {
            Log.d(logTag, "GuildMainGameInfo = " + info.toString());
            headerView.setVisibility(View.VISIBLE);
            hasInfo = true;
            levelText.setText(getString(R.string.guild_game_data_level, info.level));
            contributionText.setText(String.valueOf(info.contribution));
            // For example, gameCount 3 and gameAll 5 show as "3/5".
            gameCountText.setText(info.gameCount + "/" + info.gameAll);
            extraCostText.setText(getString(R.string.guild_game_data_wx_extra, info.extraCost));
            extraCountText.setText(getString(R.string.guild_game_data_extra_detail, info.extraCount, info.extraAll));
            extraCountText.setOnClickListener(clickListener);
            List<Game> gameList = info.gameList;
            if (adapter.gameList != null) {
                adapter.gameList.clear();
            }
            // The adapter now holds the info's list by reference; notifyDataSetChanged then
            // redraws the rows.
            adapter.gameList = gameList;
            adapter.notifyDataSetChanged();
            // ListUtils.isEmpty covers both a null and an empty list, and either shows a count of
            // 0.
            if (!ListUtils.isEmpty(info.gameList)) {
                gameListCountText.setText(getString(R.string.guild_main_game_game_list, info.gameList.size()));
            } else {
                gameListCountText.setText(getString(R.string.guild_main_game_game_list, 0));
            }

        } else {
            hasInfo = false;
            ToastUtil.showToast(getContext(), "数据有误");
            // On null info, the screen closes instead of showing an empty header.
            getActivity().finish();
        }
    }

}
