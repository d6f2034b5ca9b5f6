/*
 * Hosts a swipeable pager of game pages with a row of dot indicators. The local games are loaded
 * and converted once in onCreate and kept in the public games list. The pager adapter is built in
 * onViewCreated from this fragment and its child fragment manager. The static accessors let
 * listener classes read the root view, callback and log tag and store the current page, after
 * which refreshIndicators redraws the dots. onCreateView must have run before onViewCreated,
 * because the adapter and indicators use the pager and container found there.
 */
package com.rennonix.ga.client.chatting.av.room;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.game.AppEntry;
import com.rennonix.ga.model.game.LocalGame;

import java.util.ArrayList;
import java.util.List;

import unnamed.GamesClickListener;
import unnamed.GamesPageCallback;
import unnamed.GamesPageChangeListener;
import unnamed.GamesPagerAdapter;
import unnamed.LocalGameConverter;
import unnamed.ServiceLocator;

public class GamesFragment extends BaseFragment {
    /**
     * Assigned by the fragment that adds this one, before the add is committed; outside classes
     * read it through getCallback.
     */
    GamesPageCallback callback;
    /**
     * One listener instance handles clicks on both the root view and the content area.
     */
    View.OnClickListener clickListener = new GamesClickListener(this);
    /**
     * Index of the selected page; updateIndicators draws the dot at this index with the selected
     * image.
     */
    private int currentPage = 0;
    public List<AppEntry> games = new ArrayList();
    private LinearLayout indicatorContainer;
    GamesPagerAdapter pagerAdapter;
    private View rootView;
    ViewPager viewPager;

    /**
     * Returns the stored value so a caller can use the assignment as an expression.
     */
    public static int setCurrentPage(GamesFragment gamesFragment, int currentPage) {
        gamesFragment.currentPage = currentPage;
        return currentPage;
    }

    public static void refreshIndicators(GamesFragment gamesFragment) {
        gamesFragment.updateIndicators();
    }

    public static View getRootView(GamesFragment gamesFragment) {
        return gamesFragment.rootView;
    }

    public static GamesPageCallback getCallback(GamesFragment gamesFragment) {
        return gamesFragment.callback;
    }

    public static String getLogTag(GamesFragment gamesFragment) {
        return gamesFragment.logTag;
    }

    public static GamesFragment newInstance() {
        return new GamesFragment();
    }

    /**
     * Pixel size of the space_5_0 dimension, used as each dot's left and right margin.
     */
    private int getIndicatorMargin() {
        return getResources().getDimensionPixelOffset(R.dimen.space_5_0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LocalGame> localGameList = ServiceLocator.getGameService().getLocalGames();
        // When ListUtils reports the list empty, games keeps the empty list it was given at
        // construction.
        if (!ListUtils.isEmpty(localGameList)) {
            this.games = LocalGameConverter.convert(getActivity().getPackageManager(), localGameList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_team_voice_games, container, false);
        // Root and content share one listener; telling the two taps apart is left to that
        // listener.
        this.rootView.setOnClickListener(this.clickListener);
        this.rootView.findViewById(R.id.ll_games_content).setOnClickListener(this.clickListener);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.vp_voice_games);
        this.indicatorContainer = (LinearLayout) this.rootView.findViewById(R.id.ll_indicators);
        // The page listener is set here, before any adapter exists; the adapter is attached in
        // onViewCreated.
        this.viewPager.setOnPageChangeListener(new GamesPageChangeListener(this));
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.pagerAdapter = new GamesPagerAdapter(this, getChildFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        updateIndicators();
    }

    private void updateIndicators() {
        // Old dots are removed first, so repeated calls do not stack up rows of indicators.
        this.indicatorContainer.removeAllViews();
        int count = this.pagerAdapter.getCount();
        // A single page gets no dots; zero pages also give none, because the loop does not run.
        // Example: with 3 pages and currentPage 1, three dots are added and only the middle one
        // uses the selected image.
        if (1 != count) {
            for (int i = 0; i < count; i++) {
                ImageView mImageView = new ImageView(getActivity());
                if (i == this.currentPage) {
                    mImageView.setImageResource(R.drawable.indicator_game_in_room_selected);
                } else {
                    mImageView.setImageResource(R.drawable.indicator_game_in_room_normal);
                }
                // -2 is WRAP_CONTENT for both width and height, and gravity 17 is Gravity.CENTER.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
                layoutParams.leftMargin = getIndicatorMargin();
                layoutParams.rightMargin = getIndicatorMargin();
                layoutParams.gravity = 17;
                this.indicatorContainer.addView(mImageView, layoutParams);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
