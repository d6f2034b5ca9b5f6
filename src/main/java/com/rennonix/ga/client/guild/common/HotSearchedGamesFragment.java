/*
 * Shows hot searched games in a grid. The constructor fills six locally built entries into the
 * adapter's data list. The view is inflated once and kept, and the grid gets its adapter on every
 * resume. The other lifecycle overrides only call through to the base class.
 */
package com.rennonix.ga.client.guild.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.game.HotSearchedGame;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotSearchedGamesAdapter;

public class HotSearchedGamesFragment extends BaseFragment {

    private GridView gridView;
    private HotSearchedGamesAdapter gameAdapter = new HotSearchedGamesAdapter();
    private View rootView;
    private List<HotSearchedGame> games = new ArrayList<>();

    public HotSearchedGamesFragment() {
        // The six entries use i = 0..5. For i = 2 this gives id 3, account "3@game", a name ending
        // in 3 and guildAmount 30.
        for (int i = 0; i < 6; i++) {
            HotSearchedGame game = new HotSearchedGame();
            game.id = i + 1;
            game.account = (i + 1) + "@game";
            game.name = "\u70ed\u95e8\u6e38\u620f" + (i + 1);
            game.guildAmount = (i + 1) * 10;
            games.add(game);
        }
        // The adapter's data field points to the same list object, so later changes to games show
        // up after the next notify.
        gameAdapter.data = games;
        gameAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(logTag, "inflate HotSearchedGamesFragment");
        // The inflated view is kept in a field and returned again when the view is recreated, so
        // the grid is looked up only on the first inflate.
        if (rootView == null) {
            rootView = inflater.inflate(2131427783, container, false);
            gridView = (GridView) rootView.findViewById(2131297900);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // gridView is assigned in onCreateView, which runs before onResume. The adapter is
        // attached again on each resume.
        gridView.setAdapter(gameAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
