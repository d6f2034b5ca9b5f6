/*
 * Builds the game tab page from five child fragments: an activity banner, the game-circle
 * entrance, and the masterpiece, new and hot game areas. On first creation the children are
 * created and added; after a state restore the four tagged ones are found again by their class
 * simple names. On each resume, and each time HomePageIndicator.setCurrentItem lands on this
 * fragment, refreshGameTab runs. It shows the loading view if all three game lists are empty and
 * asks GameService for the tab list with a callback bound to this fragment.
 */
package com.rennonix.ga.client.home.game;

import com.rennonix.ga.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.gamecircles.ActivityBannerFragment;
import com.rennonix.ga.model.game.GameDetailInfo;

import java.util.List;

import unnamed.HomeGameTabClickListener;
import unnamed.GameTabGetListCallback;
import unnamed.ServiceLocator;
import unnamed.GameService;

public class HomeGameTabFragment extends BaseFragment {


    public MasterpieceGameAreaFragment masterpieceArea;

    public NewGameAreaFragment newGameArea;

    public HotTopGameAreaFragment hotTopArea;

    public GameCircleEntranceAreaFragment gameCircleArea;

    private ImageView loadingIcon;

    private Button retryButton;

    public View topArea;

    public View loadingView;

    public View contentArea;

    /**
     * Static shortcut that gives the same result as isAllGameListEmpty.
     */
    public static boolean checkGameListEmpty(){
        return isAllGameListEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_game_home_main_tab, container, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null saved state means a new fragment, so the children are created. Otherwise the
        // fragment manager has already restored them, and they are looked up instead of being
        // added twice.
        if (savedInstanceState == null) {
            masterpieceArea = new MasterpieceGameAreaFragment();
            newGameArea = new NewGameAreaFragment();
            hotTopArea = new HotTopGameAreaFragment();
            gameCircleArea = new GameCircleEntranceAreaFragment();

            // The banner is added without a tag, so it is not bound to a field after a restore.
            // The other tags must match the lookups below.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.ad_placeholder, ActivityBannerFragment.newInstance())
                    .add(R.id.game_circle_area, gameCircleArea, GameCircleEntranceAreaFragment.class.getSimpleName())
                    .add(R.id.masterpiece_area, masterpieceArea, MasterpieceGameAreaFragment.class.getSimpleName())
                    .add(R.id.new_game_area, newGameArea, NewGameAreaFragment.class.getSimpleName())
                    .add(R.id.hot_top_area, hotTopArea, HotTopGameAreaFragment.class.getSimpleName())
                    .commit();
        } else {
            masterpieceArea = (MasterpieceGameAreaFragment)
                    getChildFragmentManager().findFragmentByTag(MasterpieceGameAreaFragment.class.getSimpleName());

            newGameArea = (NewGameAreaFragment)
                    getChildFragmentManager().findFragmentByTag(NewGameAreaFragment.class.getSimpleName());

            hotTopArea = (HotTopGameAreaFragment)
                    getChildFragmentManager().findFragmentByTag(HotTopGameAreaFragment.class.getSimpleName());

            gameCircleArea =
                    (GameCircleEntranceAreaFragment) getChildFragmentManager().findFragmentByTag(GameCircleEntranceAreaFragment.class.getSimpleName());
        }

        topArea = view.findViewById(R.id.top_area);
        loadingView = view.findViewById(R.id.loading);
        contentArea = view.findViewById(R.id.content_area);

        loadingIcon = (ImageView) view.findViewById(R.id.loading_icon);
        retryButton = (Button) view.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new HomeGameTabClickListener(this));
        // The loading spinner starts rotating each time the view is created, whether or not the
        // loading view is visible.
        Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        loadingIcon.startAnimation(rotation);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * True only when the best, new and hot lists are all empty; for example, a single non-empty
     * new list makes it false.
     */
    public static boolean isAllGameListEmpty(){
        List<GameDetailInfo> best = ServiceLocator.get(GameService.class).getBestGameList();
        List<GameDetailInfo> news = ServiceLocator.get(GameService.class).getNewGameList();
        List<GameDetailInfo> hots = ServiceLocator.get(GameService.class).getHotGameList();

        return ListUtils.isEmpty(best) && ListUtils.isEmpty(news) && ListUtils.isEmpty(hots);
    }

    public final void hideContentViews(){
        topArea.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        contentArea.setVisibility(View.GONE);
    }

    public final void refreshGameTab(){
        // With no cached games, the top area and loading view show while the content stays hidden;
        // with cached games, all three are hidden.
        if(isAllGameListEmpty()){
            topArea.setVisibility(View.VISIBLE);
            contentArea.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);

        }else {
            hideContentViews();
        }
        // 请求游戏Tab列表
        ServiceLocator.get(GameService.class).requestGameTabGetList(new GameTabGetListCallback(this, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshGameTab();

    }
}
