/*
 * Shows one game circle's detail screen: a header with circle and server info, a pager of topic
 * tabs, a bottom action bar that follows the selected tab, and a shared pull-to-refresh spinner.
 * onCreate reads the circle id and entry source from the arguments and seeds circleType,
 * hasWelfare and gameId from the circle manager's cached detail, or else its sync info.
 * onCreateView builds the header and tabs from those values, and onActivityCreated then asks the
 * manager for fresh detail. Tabs report loading and refresh completion through onLoadingStarted
 * and onRefreshFinished, which start and stop the spinner. Downloads go through
 * checkNetworkAndDownloadGame, which chooses between a toast, a direct download and a confirmation
 * dialog depending on network state.
 */
package com.rennonix.ga.client.gamecircles.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.gamecircles.detail.dynamic.DynamicTopicFragment;
import com.rennonix.ga.client.gamecircles.detail.hot.HotTopicFragment;
import com.rennonix.ga.client.gamecircles.detail.interest.group.InterestGroupFragment;
import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;
import com.rennonix.ga.client.gamecircles.detail.welfare.WelfareTopicFragment;
import com.rennonix.ga.client.gamecircles.widget.CircleDetailSwipeRefreshLayout;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.model.game.NewServerInfo;
import com.rennonix.ga.model.gamecircle.CircleInfo;
import com.rennonix.ga.service.game.IGameEvent.IGameDownloadEvent;

import java.util.List;

import unnamed.ToastUtil;
import unnamed.CircleHeaderView;
import unnamed.HeaderClickListener;
import unnamed.DownloadEventListener;
import unnamed.QuitCircleCallback;
import unnamed.CircleDetailCallback;
import unnamed.DownloadConfirmListener;
import unnamed.DialogCancelListener;
import unnamed.DownloadCallback;
import unnamed.TabAddClickListener;
import unnamed.RecruitClickListener;
import unnamed.HeaderActionCallback;
import unnamed.HeaderDataListener;
import unnamed.TabSelectedListener;
import unnamed.RefreshListener;
import unnamed.TopicPagerAdapter;
import unnamed.CircleDetailCallbacks;
import unnamed.ServerHeaderHolder;
import unnamed.ServerListAdapter;
import unnamed.LoadingCallback;
import unnamed.RefreshCallback;
import unnamed.ButtonStatus;
import unnamed.ServiceLocator;
import unnamed.NetworkState;
import unnamed.ActionTracker;
import unnamed.EventTracker;

public class GameCircleDetailFragment extends BaseFragment implements
        AppBarLayout.OnOffsetChangedListener, LoadingCallback, RefreshCallback {

    public static final String TAG = GameCircleDetailFragment.class.getSimpleName();

    private AppBarLayout appBarLayout;
    private TabLayout tabLayout;
    public ViewPager viewPager;
    public CircleHeaderView header;
    private ServerHeaderHolder serverHeader;
    private View bottomBar;
    private ImageView actionIcon;
    private TextView actionText;
    public CircleDetailSwipeRefreshLayout swipeRefreshLayout;
    public TopicPagerAdapter tabAdapter;

    public CircleInfo circleInfo;

    private CircleDetailCallbacks activityCallback;

    /**
     * These defaults stand when onCreate finds no circle info at all; type 1 with welfare true
     * selects the five-tab layout.
     */
    public int userFrom = 0;
    public int circleId = 0;
    public int gameId = 0;
    public int circleType = 1;
    public boolean hasWelfare = true;

    public SummerAlertDialogFragment alertDialog;
    public SummerAlertDialogFragment networkDialog;

    /**
     * Registered with the event center in addEvents, with this fragment as its source.
     */
    private IGameDownloadEvent downloadEventListener = new DownloadEventListener(this);

    /**
     * onCreate reads these two keys back and calls getInt on the arguments bundle without a null
     * check, so the fragment must be created through this factory.
     */
    public static GameCircleDetailFragment newInstance(int circleId, int from) {
        GameCircleDetailFragment fragment = new GameCircleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("circle_id", circleId);
        bundle.putInt("user_from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static boolean isCurrentGame(GameCircleDetailFragment fragment, int gameId) {
        return fragment.gameId == gameId;
    }

    // lets the recruit tab at the given position reload its topics
    public static void refreshRecruitTab(GameCircleDetailFragment fragment, int position) {
        // Only a RecruitTopicFragment at that position is refreshed; a null result or any other
        // tab type is ignored.
        GameCircleDetailTabBaseFragment tabFragment = fragment.tabAdapter.getFragment(position);
        if (tabFragment != null && tabFragment instanceof RecruitTopicFragment) {
            ((RecruitTopicFragment) tabFragment).refreshData();
        }
    }

    public static void quitCircle(GameCircleDetailFragment fragment) {
        // The spinner starts before the request is sent. circleInfo must already be set, because
        // its id is read on the next line.
        fragment.startRefreshing();
        ServiceLocator.getCircleManager().quitCircle(fragment.circleInfo.id, new QuitCircleCallback(fragment, fragment));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement the interface, activityCallback stays null; every later
        // use checks for null first.
        if (activity instanceof CircleDetailCallbacks) {
            activityCallback = (CircleDetailCallbacks) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        userFrom = bundle.getInt("user_from");
        circleId = bundle.getInt("circle_id");
        // The cached detail is tried first. It is the only source that also sets hasWelfare.
        circleInfo = ServiceLocator.getCircleManager().getCircleDetailInfo(circleId);
        if (circleInfo != null) {
            circleType = circleInfo.type;
            hasWelfare = circleInfo.hasWelfare;
            if (circleInfo.gameInfo != null) {
                gameId = circleInfo.gameInfo.gameId;
            }
        } else {
            // Fallback sync info supplies only type and game id, so hasWelfare keeps its default
            // of true.
            CircleInfo circleDetailInfo = ServiceLocator.getCircleManager().getSyncCircleInfo(circleId);
            if (circleDetailInfo != null) {
                circleType = circleDetailInfo.type;
                if (circleDetailInfo.gameInfo != null) {
                    gameId = circleDetailInfo.gameInfo.gameId;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while resumed and removed again in onPause. This relies
        // on onCreateView having already set appBarLayout and header.
        appBarLayout.addOnOffsetChangedListener(this);
        header.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
        // Clears any spinner left running so it is not still showing when the screen returns.
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public final void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, downloadEventListener);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    public final void updateCircleInfo(CircleInfo circleInfo) {
        // A null argument is ignored, which leaves the current header, tabs and fields unchanged.
        if (circleInfo != null) {
            this.circleInfo = circleInfo;
            header.bindCircleInfo(circleInfo);
            updateServerList(circleInfo);
            // Without a cached circle at onCreate the game id is known only now; the tabs need it.
            boolean gameIdChanged = circleInfo.gameInfo != null && gameId != circleInfo.gameInfo.gameId;
            if (circleInfo.gameInfo != null) {
                gameId = circleInfo.gameInfo.gameId;
            }
            // Rebuilding here only when type and welfare are unchanged avoids a second rebuild,
            // because updateTypeAndWelfare below rebuilds whenever either of them differs.
            // Example: gameId 0 at onCreate, new gameId 42, type 1 and welfare true on both sides:
            // this branch rebuilds and updateTypeAndWelfare does nothing.
            if (gameIdChanged && circleType == circleInfo.type && hasWelfare == circleInfo.hasWelfare) {
                setupTabs(circleType, hasWelfare);
            }
            updateTypeAndWelfare(circleInfo.type, circleInfo.hasWelfare);
            // Passes the follow state to the host, if it implements the callback.
            notifySubscribeStatus(circleInfo.isFollow());
            if (circleInfo.is_Anncouncement_Circle() && activityCallback != null) {
                activityCallback.onSubscribeAnnouncementCircleStatus(true);
            }
        }
    }

    public final void updateTypeAndWelfare(int circleType, boolean hasWelfare) {
        // The tabs are rebuilt only on a real change, so repeated identical updates keep the
        // current pages and selection.
        if (this.circleType != circleType || this.hasWelfare != hasWelfare) {
            this.circleType = circleType;
            this.hasWelfare = hasWelfare;
            setupTabs(this.circleType, this.hasWelfare);
        }
    }

    private void updateServerList(CircleInfo circleInfo) {
        // Acts only when gameInfo exists and its server list is non-empty; otherwise the server
        // header is left as it was.
        if (circleInfo != null && circleInfo.gameInfo != null && circleInfo.gameInfo.serverInfoList.size() > 0) {
            final ServerHeaderHolder header = serverHeader;
            List<NewServerInfo> servers = circleInfo.gameInfo.serverInfoList;
            // With more than five servers, the list view's height is set to a fixed dimension
            // resource. With five or fewer, the height is not touched.
            if (servers != null && servers.size() > 5) {
                ViewGroup.LayoutParams params = header.serverListView.getLayoutParams();
                params.height = header.context.getResources().getDimensionPixelOffset(2131165629);
                header.serverListView.setLayoutParams(params);
            }
            ServerListAdapter adapter = header.serverAdapter;
            // Clearing before refilling keeps repeated updates from stacking entries. Example:
            // with 4 servers the adapter holds the last 3, and with 1 server it ends up empty.
            adapter.servers.clear();
            // the first server is left out of the list
            if (servers != null && servers.size() > 1) {
                adapter.servers.addAll(servers.subList(1, servers.size()));
            }
            header.serverAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427686, container, false);
        final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.detail_header_container);
        // circleInfo may still be null here when nothing was cached; the header is bound again in
        // updateCircleInfo.
        header = new CircleHeaderView(getActivity(), circleInfo);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerContainer.addView(header.rootView, params);

        serverHeader = new ServerHeaderHolder(getActivity());
        // Does nothing when there is no cached circle info yet.
        updateServerList(circleInfo);

        bottomBar = view.findViewById(R.id.bottom_bar);
        actionIcon = (ImageView) view.findViewById(R.id.action_icon);
        actionText = (TextView) view.findViewById(R.id.action_text);

        swipeRefreshLayout = (CircleDetailSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(2131100132));

        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        tabLayout.setTabTextColors(getResources().getColor(2131099919),
                getResources().getColor(2131099942));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(2131099935));
        tabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelOffset(2131165354));

        // Built from the values seeded in onCreate; updateCircleInfo may rebuild the tabs later
        // once the fetched detail arrives.
        setupTabs(circleType, hasWelfare);

        CircleHeaderView circleHeader = header;
        final HeaderActionCallback referCallback = new HeaderActionCallback(this);
        // Clicks on the header's action button go to HeaderClickListener, which is given this
        // header and a callback wrapping this fragment.
        circleHeader.actionButton.setOnClickListener(new HeaderClickListener(circleHeader, referCallback));

        header.dataListener = new HeaderDataListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the view hierarchy from onCreateView exists, so the header, tabs and spinner
        // are already in place when a result is applied.
        requestCircleDetail(circleId);
    }

    private void setupTabs(int circleType, boolean hasWelfare) {
        // Each call makes a new adapter with fresh fragment instances, which replaces every page
        // previously shown in the pager.
        tabAdapter = new TopicPagerAdapter(getChildFragmentManager());
        // Type 1 gives Dynamic, Recruit, Hot, optional Welfare and InterestGroup: four tabs in
        // fixed mode, or five in scrollable mode when welfare is on. Any other type gives only
        // Dynamic and Hot, in fixed mode.
        if (circleType == 1) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabAdapter.addFragment(DynamicTopicFragment.newInstance(circleId, userFrom), getString(2131624459));
            tabAdapter.addFragment(RecruitTopicFragment.newInstance(circleId, gameId), getString(2131624462));
            tabAdapter.addFragment(HotTopicFragment.newInstance(circleId, userFrom), getString(2131624460));
            if (hasWelfare) {
                tabAdapter.addFragment(WelfareTopicFragment.newInstance(gameId), getString(2131624463));
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            tabAdapter.addFragment(InterestGroupFragment.newInstance(circleId, gameId), getString(2131624461));
        } else {
            tabAdapter.addFragment(DynamicTopicFragment.newInstance(circleId, userFrom), getString(2131624459));
            tabAdapter.addFragment(HotTopicFragment.newInstance(circleId, userFrom), getString(2131624460));
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Both callback fields point at this fragment, whose onLoadingStarted and
        // onRefreshFinished start and stop the shared spinner.
        tabAdapter.loadingCallback = this;
        tabAdapter.refreshCallback = this;
        viewPager.setAdapter(tabAdapter);
        // The limit equals the page count, for example 5 with welfare, so every tab stays alive
        // instead of being recreated on swipe.
        viewPager.setOffscreenPageLimit(tabAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
        // Syncs the bottom bar once for the page already showing, because no selection event fires
        // for it.
        updateActionBar(tabLayout.getTabAt(viewPager.getCurrentItem()));
    }

    public final void updateActionBar(TabLayout.Tab tab) {
        // Announcement circles hide the bar with INVISIBLE, so it keeps its layout space. In every
        // other case tab must be non-null, because its text is read.
        if (circleInfo != null && circleInfo.is_Anncouncement_Circle()) {
            bottomBar.setVisibility(View.INVISIBLE);
        } else {
            String title = tab.getText().toString();
            // The tab kind is recognised by comparing its title with the same string resources
            // setupTabs used. The Dynamic and Recruit tabs get a bar; every other tab hides it
            // with GONE.
            if (title.equals(getString(2131624459))) {
                actionIcon.setImageDrawable(getResources().getDrawable(2131232556));
                actionText.setText(getString(2131624477));
                bottomBar.setBackgroundColor(getResources().getColor(2131099893));
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.setOnClickListener(new TabAddClickListener(this));
            } else if (title.equals(getString(2131624462))) {
                actionIcon.setImageDrawable(getResources().getDrawable(2131231775));
                actionText.setText(getString(2131626025));
                bottomBar.setBackgroundColor(getResources().getColor(2131099976));
                bottomBar.setVisibility(View.VISIBLE);
                // The recruit listener is given the tab that was selected when the bar was set up.
                bottomBar.setOnClickListener(new RecruitClickListener(this, tab));
            } else {
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    private void stopRefreshingView() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public final void startRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the view pager is registered as a swipeable child of the refresh layout.
        swipeRefreshLayout.setSwipeableChildren(R.id.view_pager);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    public final void refreshCurrentTab() {
        int currentItem = viewPager.getCurrentItem();
        GameCircleDetailTabBaseFragment tabFragment = tabAdapter.getFragment(currentItem);
        if (tabFragment != null) {
            // The welfare tab refreshes without showing the spinner. Every other tab turns it on,
            // and it stays on until onRefreshFinished.
            if (!(tabFragment instanceof WelfareTopicFragment)) {
                startRefreshing();
            }
            tabFragment.refreshData();
        }
    }

    private void notifySubscribeStatus(boolean isFollowing) {
        if (activityCallback != null) {
            activityCallback.onSubscribeStatusChange(isFollowing);
        }
    }

    public final void requestCircleDetail(int circleId) {
        ServiceLocator.getCircleManager().requestCircleDetailInfo(circleId, new CircleDetailCallback(this, this));
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // An offset of 0 means the app bar is fully expanded. Pull-to-refresh is allowed only
        // then, so swipes made while the header is collapsed are not taken as refreshes.
        if (offset == 0) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    public final void downloadGame2(final int gameId, final boolean isUpdate) {
        // The header button shows the loading state before the download request is sent;
        // DownloadCallback receives isUpdate along with this fragment.
        header.setDownloadStatus(ButtonStatus.LOADING.value);
        ServiceLocator.getGameManager().downloadGame(gameId, 1, new DownloadCallback(this, this, isUpdate));
        ActionTracker.onEvent(getActivity(), "circle_detail_download", String.valueOf(gameId));
        getActivity();
        EventTracker.trackEvent("64000121", "game_id", String.valueOf(gameId));
    }

    @Override
    public final void onRefreshFinished() {
        // Tabs can report completion after this fragment has been removed; the isAdded check keeps
        // those late reports from touching the spinner.
        if (isAdded()) {
            stopRefreshingView();
        }
    }

    @Override
    public final void onLoadingStarted() {
        startRefreshing();
    }

    // downloads right away on wifi, asks for confirmation on other networks
    public static void checkNetworkAndDownloadGame(GameCircleDetailFragment fragment, int gameId, boolean isUpdate) {
        NetworkState networkState = ServiceLocator.getNetworkManager().getNetworkState();
        // No network shows a toast, Wi-Fi downloads at once, and any other connection asks for
        // confirmation first.
        if (networkState == NetworkState.NONE) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(2131625704));
        } else if (ServiceLocator.getNetworkManager().isWifi()) {
            fragment.downloadGame2(gameId, isUpdate);
        } else {
            // Any earlier network dialog is dismissed, so at most one stays open.
            if (fragment.networkDialog != null) {
                fragment.networkDialog.dismiss();
            }
            fragment.networkDialog = SummerAlertDialogFragment.newInstance(fragment.getActivity().getString(2131625724));
            fragment.networkDialog.positiveBtnText = fragment.getString(2131624077);
            fragment.networkDialog.negativeBtnText = fragment.getString(2131623970);
            // The confirm listener carries gameId and isUpdate so it can start the same download
            // later.
            fragment.networkDialog.positiveListener = new DownloadConfirmListener(fragment, gameId, isUpdate);
            fragment.networkDialog.negativeListener = new DialogCancelListener(fragment);
            fragment.networkDialog.show(fragment.getActivity().getSupportFragmentManager(), "");
        }
    }
}
