/*
 * Shows the game-circle entrance strip of the game tab: a welfare red dot, a match entry, an order
 * link, and either one of two circle containers or a numbered red point. A presenter built in
 * onViewCreated, with this fragment as its view, drives the circle area through hideAll,
 * showEmpty, showRedPoint and showCircle. Each of these starts by hiding all four regions, so an
 * earlier state never lingers. onResume refreshes the welfare dot, asks the presenter to refresh,
 * and redraws the match entry from GameService data.
 */
package com.rennonix.ga.client.home.game;

import com.rennonix.ga.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.RedPointView;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.model.game.CFGameInfo;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import unnamed.GameCircleEntranceClickListener;
import unnamed.GameCircleEventHandler;
import unnamed.GameCircleEntrancePresenter;
import unnamed.GameCircleEntryPresenter;
import unnamed.GameCircleEntryView2;
import unnamed.ServiceLocator;
import unnamed.GameService;
import unnamed.GameIconLoader;
import unnamed.AppBehaviorReporter;

public class GameCircleEntranceAreaFragment extends BaseFragment implements GameCircleEntryView2 {
    public static String releaseActivityUrl = "http://app.games.example/project/game_active/index.html";
    public static String testActivityUrl = "http://192.168.9.230/project/game_active/index.html";

    private View circle2Container;
    private View circle1Container;
    private RedPointView redPointView;
    private View matchContainer;
    private ImageView matchIcon;
    private TextView matchTitle;
    private ImageView matchArrow;
    private RoundedImageView circle1Icon;
    private RoundedImageView circle2Icon;
    View welfareRedDot;
    GameCircleEntryPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_game_tab_game_circle_entry, container, false);
        return root;
    }

    /**
     * Reads the welfare flag on every call; needs onViewCreated to have looked up welfareRedDot
     * first.
     */
    public final void refreshWelfareRedPoint() {
        if(ServiceLocator.get(AppBehaviorReporter.class).getWelfareRedPoint()){
            welfareRedDot.setVisibility(View.VISIBLE);
        }else{
            welfareRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        welfareRedDot = view.findViewById(R.id.game_circle_welfare_dot);
        view.findViewById(R.id.my_order).setOnClickListener(clickListener);
        view.findViewById(R.id.game_circle_welfare_container).setOnClickListener(clickListener);
        view.findViewById(R.id.game_circle_welfare_container).setOnClickListener(clickListener);
        view.findViewById(R.id.game_circle_match_container).setOnClickListener(clickListener);
        circle2Container = view.findViewById(R.id.game_circle_2_container);
        circle1Container = view.findViewById(R.id.game_circle_1_container);
        redPointView = (RedPointView) view.findViewById(R.id.game_circle_apply_red_point);
        matchContainer = view.findViewById(R.id.game_circle_match_area);
        matchIcon = (ImageView) view.findViewById(R.id.game_circle_match_icon);
        matchTitle = (TextView) view.findViewById(R.id.game_circle_match_title);
        matchArrow = (ImageView) view.findViewById(R.id.game_circle_match_arrow);
        circle1Icon = (RoundedImageView) view.findViewById(R.id.game_circle_1_icon);
        circle2Icon = (RoundedImageView) view.findViewById(R.id.game_circle_2_icon);
        // The presenter exists only from this point on; onResume and addEvents both call into it,
        // so they must run after onViewCreated.
        presenter = new GameCircleEntrancePresenter(this, this);
        presenter.init();
    }

    @Override
    public void addEvents() {
        super.addEvents();
        presenter.registerEvents();
        EventCenter.addHandlerWithSource(this, new GameCircleEventHandler(this));
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshWelfareRedPoint();
        presenter.refresh();
        refreshMatchInfo();
    }

    public final void refreshMatchInfo() {
        CFGameInfo cfGameInfo = ServiceLocator.get(GameService.class).getCFGameInfo();
        // A null game info leaves the match entry as it was. Otherwise the real entry needs both a
        // title and a URL; a blank in either shows the empty-match text and icon with the arrow
        // hidden.
        if (cfGameInfo != null) {
            if (!StringUtils.isBlank(cfGameInfo.match_title) && !StringUtils.isBlank(cfGameInfo.match_url)) {
                matchTitle.setText(cfGameInfo.match_title);
                matchIcon.setImageResource(R.drawable.ic_game_circle_match);
                matchArrow.setVisibility(View.VISIBLE);
            } else {
                matchTitle.setText(R.string.empty_match);
                matchIcon.setImageResource(R.drawable.ic_game_circle_empty_match);
                matchArrow.setVisibility(View.GONE);
            }
        }
    }


    View.OnClickListener clickListener = new GameCircleEntranceClickListener(this);

    @Override
    public final void hideAll() {
        // Hides the two circle containers, the red point and the match area; the welfare dot and
        // order link are not touched.
        circle2Container.setVisibility(View.GONE);
        redPointView.setVisibility(View.GONE);
        circle1Container.setVisibility(View.GONE);
        matchContainer.setVisibility(View.GONE);
    }

    @Override
    public final void showEmpty() {
        hideAll();
    }

    @Override
    public final void showRedPoint(int num, int visibility) {
        // The red point replaces any circle shown before it. visibility is passed straight
        // through, so callers can show or hide the count.
        hideAll();
        redPointView.setNumber(num);
        redPointView.setVisibility(visibility);
    }

    @Override
    public final void showCircle(int type, CircleInfo circle) {
        hideAll();
        // Types 1 and 2 show the matching container and icon; any other type leaves everything
        // hidden. A null circle shows the container without loading an icon.
        switch (type) {
            case 1:
                circle1Container.setVisibility(View.VISIBLE);
                if (circle != null) {
                    ServiceLocator.get(GameIconLoader.class).loadGameIcon(getActivity(), circle.iconUrl, circle1Icon);
                }
                break;
            case 2:
                circle2Container.setVisibility(View.VISIBLE);
                if (circle != null) {
                    ServiceLocator.get(GameIconLoader.class).loadGameIcon(getActivity(), circle.iconUrl, circle2Icon);
                }
                break;
        }
    }
}
