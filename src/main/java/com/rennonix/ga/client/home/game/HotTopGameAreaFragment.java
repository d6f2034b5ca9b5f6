/*
 * Shows the hot and top-ranked games as a vertical list of cards and keeps each card's download
 * button in step with its game's load state. onViewCreated finds the container and empty view and
 * creates the presenter. addEvents then starts the presenter and registers this area's event
 * handler, and onResume resumes the presenter. showGameList rebuilds the card list, and the state
 * and progress callbacks at the end hand the same container to GameAreaViewHelper with a game id.
 * So every callback depends on onViewCreated having set the container first.
 */
package com.rennonix.ga.client.home.game;

import com.rennonix.ga.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.summer.ProgressButton;
import com.rennonix.ga.model.game.GameDetailInfo;

import java.util.List;

import unnamed.AreaRefreshClickListener;
import unnamed.HotTopGameEventHandler;
import unnamed.GameAreaViewHelper;
import unnamed.HotTopGamePresenter;
import unnamed.GameAreaPresenter;
import unnamed.GameAreaView;
import unnamed.LoadState;

/**
 * 热门 / 排行榜
 */
public class HotTopGameAreaFragment extends BaseFragment implements GameAreaView {

    LinearLayout container;
    View emptyView;

    public GameAreaPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cg_fragment_game_area_hot_top, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = (LinearLayout) view.findViewById(R.id.game_area_container);
        emptyView = view.findViewById(R.id.widget_empty_view_container);
        // The empty view starts hidden, and a click on it goes to a listener that holds this
        // fragment.
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new AreaRefreshClickListener(this));
        // The presenter must exist before addEvents and onResume run, because both call into it.
        presenter = new HotTopGamePresenter(this, this);

    }

    @Override
    public final void showGameList(List<GameDetailInfo> gameInfoList) {
        // When ListUtils reports the list empty, the whole area's root view is hidden instead of
        // an empty list of cards.
        if (ListUtils.isEmpty(gameInfoList)) {
            // don't show this area
            if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
        } else {
            if (getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
            // Clearing first means a repeated call replaces the cards instead of appending a
            // second copy.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            if (gameInfoList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            for (int i = 0; i < gameInfoList.size(); i++) {
                // The card is inflated without a parent, so its root layout_ attributes are
                // ignored and addView gives it default LinearLayout params.
                View itemView = getActivity().getLayoutInflater().inflate(R.layout.cg_item_game_smart_card, null);
                GameDetailInfo gameInfo = gameInfoList.get(i);
                // The presenter fills the card and receives its list position i.
                presenter.bindGame(gameInfo, itemView, i);
                container.addView(itemView);
            }
        }
    }

    @Override
    public void addEvents() {
        super.addEvents();
        // The presenter is started before the event handler is registered with this fragment as
        // its source.
        presenter.start();

        EventCenter.addHandlerWithSource(this, new HotTopGameEventHandler(this));
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public final void updateButtonState(int gameId, int oldState, int newState, int channel) {
        GameAreaViewHelper.applyButtonState(gameId, container, oldState, newState);
    }

    @Override
    public final void onLoadStateChanged(int gameId, LoadState state, int channel) {
        GameAreaViewHelper.applyLoadState(gameId, container, state);
    }

    @Override
    public final void onLoadProgress(int gameId, float progress, int channel) {
        // A progress update also puts the card into LOADING; if the helper returns no
        // ProgressButton, the progress value is dropped.
        ProgressButton progressButton = GameAreaViewHelper.applyLoadState(gameId, container, LoadState.LOADING);
        if (progressButton != null) {
            progressButton.setProgressRation(progress);
        }
    }

    @Override
    public final void onLoadSucceeded(int gameId, int channel) {
        GameAreaViewHelper.applyLoadState(gameId, container, LoadState.LOADED);
    }

    @Override
    public final void onLoadFailed(int gameId, int channel) {
        GameAreaViewHelper.applyLoadState(gameId, container, LoadState.FAIL);
    }
}
