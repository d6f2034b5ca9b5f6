/*
 * Lays out the masterpiece games in a GridLayout of three cells per row, with an optional
 * full-width first card. onViewCreated creates the presenter and fixes the cell width at a third
 * of the screen width, plus left and right margins. showGameList rebuilds the grid from the list
 * and passes each card's inner content view to the presenter. addEvents, onResume and the
 * load-state callbacks follow the same presenter and helper flow, all acting on gridLayout.
 */
package com.rennonix.ga.client.home.game;

import com.rennonix.ga.R;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.GridLayout.Spec;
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

import unnamed.ToastHelper;
import unnamed.MasterpieceEventHandler;
import unnamed.GameAreaViewHelper;
import unnamed.GameAreaPresenter;
import unnamed.GameAreaView;
import unnamed.MasterpiecePresenter;
import unnamed.LoadState;

/**
 * 名品GA区域
 */
public class MasterpieceGameAreaFragment extends BaseFragment implements GameAreaView {

    GridLayout gridLayout;
    public GameAreaPresenter presenter;
    int screenWidth;
    int itemWidth;
    int leftMargin;
    int rightMargin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cg_fragment_game_area_masterpiece, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridLayout = (GridLayout) view.findViewById(R.id.game_area_container);
        presenter = new MasterpiecePresenter(this, this);

        // The width comes from the .x of the returned size. Integer division then drops any
        // remainder: 1080 gives 360 per cell, and 1081 also gives 360.
        screenWidth = ToastHelper.getScreenSize(getActivity()).x;
        itemWidth  = screenWidth / 3;
        // Both margins are computed once from 9.0F via dp2px and reused for every rebuild.
        leftMargin = ToastHelper.dp2px(getActivity(), 9.0F);
        rightMargin = ToastHelper.dp2px(getActivity(), 9.0F);
    }

    @Override
    public final void showGameList(List<GameDetailInfo> gameInfoList) {
        if (ListUtils.isEmpty(gameInfoList)) {
            // don't show this area
            if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
        } else {
            if (getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
            // Removing the old cells keeps a repeated call from adding a second set to the grid.
            if (gridLayout.getChildCount() > 0) {
                gridLayout.removeAllViews();
            }

            // Counts only normal cells, so a wide first card does not shift which cells fall in
            // the left or right column.
            int columnIndex = 0;
            for (int i = 0; i < gameInfoList.size(); i++) {
                View itemView;
                // With an UNDEFINED row, GridLayout places each cell in the next free position,
                // row by row.
                Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
                Spec colSpec;
                GameDetailInfo gameInfo = gameInfoList.get(i);

                // Only the item at position 0 can be wide, and only when its isTop flag is set; an
                // isTop item at any later position is laid out as a normal cell.
                if (i == 0 && gameInfo.isTop) {  // 显示为一整行
                    itemView = getActivity().getLayoutInflater().inflate(R.layout.cg_item_game_masterpiece_horizontal, null);
                    // Spans three columns with weight 0, so this card takes a whole row and gets
                    // the full screen width below.
                    colSpec = GridLayout.spec(GridLayout.UNDEFINED, 3, 0);
                } else {	// 正常的三列显示
                    itemView = getActivity().getLayoutInflater().inflate(R.layout.cg_item_game_masterpiece_item, null);
                    // Spans one column with weight 1, sized to the third-of-screen width set
                    // below.
                    colSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1);
                }
                // Margins and binding go to the inner item_content view, and the casts below
                // require its layout params to be LinearLayout.LayoutParams.
                View contentView = itemView.findViewById(R.id.item_content);

                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, colSpec);

                if (i == 0 && gameInfo.isTop) {
                    params.width = screenWidth;
                } else {
                    params.width = itemWidth;
                    // A left-column cell gets a left margin, a right-column cell a right margin,
                    // and a middle cell none. For example, with a wide top card and five more,
                    // normal cells 0 and 3 are left, 2 is right, and 1 and 4 are middle.
                    switch (columnIndex % 3) {
                        case 0:
                            LinearLayout.LayoutParams leftParam = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                            leftParam.setMargins(leftMargin, 0, 0, 0);
                            contentView.setLayoutParams(leftParam);
                            break;
                        case 2:
                            LinearLayout.LayoutParams rightParam = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                            rightParam.setMargins(0, 0, rightMargin, 0);
                            contentView.setLayoutParams(rightParam);
                            break;
                        default:
                            break;
                    }
                    columnIndex++;
                }
                itemView.setLayoutParams(params);
                // The position passed is i, which counts the wide card, so it can differ from
                // columnIndex.
                presenter.bindGame(gameInfo, contentView, i);
                gridLayout.addView(itemView);
            }
        }
    }

    @Override
    public void addEvents() {
        super.addEvents();
        // The presenter is started before this area's event handler is registered with the
        // fragment as its source.
        presenter.start();

        EventCenter.addHandlerWithSource(this, new MasterpieceEventHandler(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public final void updateButtonState(int gameId, int oldState, int newState, int channel) {
        GameAreaViewHelper.applyButtonState(gameId, gridLayout, oldState, newState);
    }

    @Override
    public final void onLoadStateChanged(int gameId, LoadState state, int channel) {
        GameAreaViewHelper.applyLoadState(gameId, gridLayout, state);
    }

    @Override
    public final void onLoadProgress(int gameId, float progress, int channel) {
        // A progress update also puts the cell into LOADING, and the value is applied only if the
        // helper finds a ProgressButton.
        ProgressButton progressButton = GameAreaViewHelper.applyLoadState(gameId, gridLayout, LoadState.LOADING);
        if (progressButton != null) {
            progressButton.setProgressRation(progress);
        }
    }

    @Override
    public final void onLoadSucceeded(int gameId, int channel) {
        GameAreaViewHelper.applyLoadState(gameId, gridLayout, LoadState.LOADED);
    }

    @Override
    public final void onLoadFailed(int gameId, int channel) {
        GameAreaViewHelper.applyLoadState(gameId, gridLayout, LoadState.FAIL);
    }
}
