/*
 * Hosts the game home page: a ViewPagerFixed of top tabs built from GameService's GamePageTopTab,
 * plus a HomeGameTabView that is placed into the host activity's title bar instead of this
 * fragment's layout. onCreateView builds the adapter, pager and tab view. refreshTabs rebuilds
 * them when onResume sees that the tab list changed, or when a helper calls refreshGameTabs. The
 * title bar comes from a BaseTitleActivity in onAttach, or is looked up again when needed. Static
 * accessors give helper listener classes access to the pager, the log tag and the refresh.
 */
package com.rennonix.ga.client.home.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.common.app.BaseTitleActivity;
import com.rennonix.ga.client.home.HomeActivity;
import com.rennonix.ga.client.home.game.recommand.GameRecommendWebViewFragment;
import com.rennonix.ga.client.widget.base.TitleBarView;
import com.rennonix.ga.client.widget.base.ViewPagerFixed;
import com.rennonix.ga.model.game.GamePageTopTab;
import com.rennonix.ga.service.game.IGameEvent;

import java.util.List;

import unnamed.HomeGameRightListener;
import unnamed.HomeGameTabSelectedListener;
import unnamed.GamePageTopTabChangeListener;
import unnamed.GameTabPageAdapter;
import unnamed.ServiceLocator;
import unnamed.GameCircleService;
import unnamed.GameService;

public class HomeGameMainTabFragment extends BaseFragment{

   public static final String TAG = HomeGameMainTabFragment.class.getSimpleName();

    private TitleBarView titleBar;

    private HomeGameTabView tabView;

    private GameTabPageAdapter pagerAdapter;

    public ViewPagerFixed viewPager;

    public static HomeGameMainTabFragment newInstance() {
        HomeGameMainTabFragment fragment = new HomeGameMainTabFragment();
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a BaseTitleActivity host supplies a title bar; otherwise titleBar stays null until
        // a later lookup.
        if(context instanceof BaseTitleActivity) {
            this.titleBar = ((BaseTitleActivity)context).getTitleBar();
            this.titleBar.setBackgroundByTag("BOTTOM_DIVIDER", R.drawable.grey_line);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_home_main,
                container, false);
        viewPager = (ViewPagerFixed) view.findViewById(R.id.vp);
        // initAdapter
        GamePageTopTab gamePageTopTab = ServiceLocator.get(GameService.class).getGamePageTopTab();
        // getGamePageTopTab must not return null here, because toString is called on it directly.
        Log.d(logTag, "GamePageTopTab = " + gamePageTopTab.toString());

        FragmentManager fm = getChildFragmentManager();
        final Context context = getContext();

        pagerAdapter = new GameTabPageAdapter(this, fm, gamePageTopTab);
        // initAdapter end
        viewPager.setAdapter(pagerAdapter);


        //为了保留之前游戏tab的缓存
        int offscreenLimit = Math.min(gamePageTopTab.getTopTabList().size(), 3);
        // Keeps at most three pages alive on each side of the current one; for example, 5 tabs
        // gives 3 and 2 tabs gives 2.
        viewPager.setOffscreenPageLimit(offscreenLimit);


        final Activity activity = hostActivity;
        // The tab view is created in code with the host activity rather than inflated here,
        // because updateTitleBarTabView puts it into the title bar.
        tabView = new HomeGameTabView(activity);

        tabView.setupWithViewPager(viewPager);

        tabView.populateTabs(pagerAdapter);

        updateTitleBarTabView();

        bindTitleBar();

        return view;
    }

    /**
     * 刷新Tab
     */
    private void refreshTabs(){
        GamePageTopTab gamePageTopTab = ServiceLocator.get(GameService.class).getGamePageTopTab();
        Log.d(logTag, "GamePageTopTab = " + gamePageTopTab.toString());
        // The selected index is captured before the adapter is set on the pager again, so it can
        // be restored afterwards.
        int currentItem = viewPager.getCurrentItem();
        GameTabPageAdapter adapter = pagerAdapter;
        adapter.gamePageTopTab.clear();
        adapter.gamePageTopTab = gamePageTopTab;
        pagerAdapter.notifyDataSetChanged();


        if(pagerAdapter == null){
            FragmentManager fm = getChildFragmentManager();
            final Context context = getContext();
            pagerAdapter = new GameTabPageAdapter(this, fm, gamePageTopTab);
        }

        viewPager.setAdapter(pagerAdapter);

        //为了保留之前游戏tab的缓存
        int offscreenLimit = Math.min(gamePageTopTab.getTopTabList().size(), 3);
        viewPager.setOffscreenPageLimit(offscreenLimit);

        tabView.setupWithViewPager(viewPager);

        tabView.populateTabs(pagerAdapter);

        // 重新定位到当前页面
        // Reselects the page that was current before the refresh, if it still exists.
        if(currentItem < pagerAdapter.getCount()){
            // For example, index 3 is restored only if the new adapter has at least four pages.
            viewPager.setCurrentItem(currentItem);
        }

        // Listeners are attached again after the tab view has been set up anew.
        bindTitleBar();
    }

    private void bindTitleBar() {
        // Installs new listener instances on each call; runs after every tab population.
        tabView.setHomeGameRightListen(new HomeGameRightListener(this));
        tabView.setOnTabSelectedListener(new HomeGameTabSelectedListener(this));
    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The tab set is rebuilt only when GameService reports a change, so a plain resume keeps
        // the current pages.
        if(ServiceLocator.get(GameService.class).isGamePageTopTabChange()){
            refreshTabs();
        }

        // When hosted by HomeActivity, that activity's fragment loading view is hidden once this
        // page resumes.
        if(hostActivity instanceof HomeActivity){
            ((HomeActivity)hostActivity).showFragmentLoadingView(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible puts the tab view back into the activity's title bar.
        if (isVisibleToUser) {
            if(titleBar == null) {
                bindTitleBarFromActivity();
            }
            updateTitleBarTabView();
        }
    }

    private void updateTitleBarTabView(){
        if(titleBar == null) {
            bindTitleBarFromActivity();
        }
        // The tab view is null before onCreateView, so nothing is installed until then.
        if(titleBar != null && tabView != null) {
            titleBar.setHomeGameRecommendTabView(tabView);

            // The red point at tab index 1 is only switched on here, when unread game-circle
            // messages exist.
            if(ServiceLocator.get(GameCircleService.class).getUnReadMessageCount() > 0) {
                titleBar.setHomeGameRecommendTabViewRedPoint(1, true);
            }

        }
    }

    /**
     * getTagName and getLogTag both return the logTag inherited from BaseFragment.
     */
    public static String getTagName(HomeGameMainTabFragment hgmtf) {
        return hgmtf.logTag;
    }

    public static void refreshGameTabs(HomeGameMainTabFragment hgmtf) {
        hgmtf.refreshTabs();
    }

    public static String getLogTag(HomeGameMainTabFragment hgmtf) {
        return hgmtf.logTag;
    }

    public static ViewPagerFixed getViewPager(HomeGameMainTabFragment hgmtf) {
        return hgmtf.viewPager;
    }

    /**
     * Listens for tab list changes; addEvents registers it with this fragment as its source.
     */
    private IGameEvent.IGamePageTopTabChange gamePageTopTabChangeListener = new GamePageTopTabChangeListener(this );
    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, gamePageTopTabChangeListener);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    private void bindTitleBarFromActivity() {
        // bind the title
        FragmentActivity activity = getActivity();
        if (activity!=null && activity instanceof BaseTitleActivity) {
            titleBar = ((BaseTitleActivity) activity).getTitleBar();
        }
    }

    public final GameRecommendWebViewFragment getRecommendWebFragment(){

        // Scans the child fragments for the recommend web page whose tabIndex equals the pager's
        // current item. Returns null when there is no pager, no child list or no match.
        List<Fragment> frags =getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f instanceof GameRecommendWebViewFragment) {
                    int index = ((GameRecommendWebViewFragment)f).tabIndex;
                    if(null !=viewPager && index == viewPager.getCurrentItem() ) {
                        return (GameRecommendWebViewFragment) f;
                    }

                }
            }
        }
        return null;
    }
}
