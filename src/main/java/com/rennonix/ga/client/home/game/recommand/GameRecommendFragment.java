/*
 * Builds the home game recommendation screen: a RecyclerView driven by GameRecommendAdapter that
 * holds a banner carousel, a notice carousel, game cards and game tabs, plus a lottery button and
 * a silent-download prompt. onCreateView binds the views, onViewCreated wires the list and
 * restores cached state, and onResume requests cards, tabs, announcements and lottery data again.
 * Service callbacks and the EventCenter handlers are built with a reference to this fragment and
 * reach it through its public members. Both carousels share ConcurrentUtil.mainThreadHandler and
 * are posted or removed as the fragment is shown, hidden, paused or saved. Lottery data goes from
 * the lottery service through requestLotteryInfo2 to showLotteryDialog, which opens a recharge
 * dialog, a general dialog, or a web page.
 */
package com.rennonix.ga.client.home.game.recommand;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.rennonix.ga.base.concurrent.ConcurrentUtil;
import com.rennonix.ga.base.config.AppConfig;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.FileUtils;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.toolbar.fragment.SearchTitleBarFragment;
import com.rennonix.ga.client.home.HomeActivity;
import com.rennonix.ga.client.rechargelottery.GeneralLotteryDialogFragment;
import com.rennonix.ga.client.rechargelottery.RechargeLotteryDialogFragment;
import com.rennonix.ga.model.game.GameDownloadInfo;
import com.rennonix.ga.model.gamecircle.ActivityBannerInfo;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;
import com.rennonix.ga.service.game.IGameEvent;
import com.rennonix.ga.service.game.silent.ShowSilentGameInstallEvent;
import com.rennonix.ga.service.mutualbiz.IActivityEvent;
import com.rennonix.ga.service.mutualbiz.IGameFloatConfigEvent;

import java.util.List;

import unnamed.ExceptionReporter;
import unnamed.ToastUtil;
import unnamed.TabBarBase;
import unnamed.SearchTitleBar;
import unnamed.MenuItem;
import unnamed.GameRecommendAdapter;
import unnamed.VoiceStatusBarListener;
import unnamed.DownloadCountHandler;
import unnamed.GameTabListCallback;
import unnamed.GameAnnSizeCallback;
import unnamed.GameDownloadHandler;
import unnamed.SilentInstallHandler;
import unnamed.SilentDownloadDialogDismissListener;
import unnamed.SilentDownloadCancelListener;
import unnamed.SilentDownloadConfirmListener;
import unnamed.GameCardListCallback;
import unnamed.RecommendDataHandler;
import unnamed.LotteryButtonClickListener;
import unnamed.NoticeCarouselRunnable;
import unnamed.BannerCarouselRunnable;
import unnamed.RecommendRefreshListener;
import unnamed.RecommendScrollListener;
import unnamed.TitleBarButtonClickListener;
import unnamed.DiscoveryNotificationHandler;
import unnamed.ActivityEventHandler;
import unnamed.GameFloatDownloadHandler;
import unnamed.GameUpdateHandler;
import unnamed.GameRecommendCache;
import unnamed.IntentRouter;
import unnamed.UserSession;
import unnamed.GameLotteryCallback;
import unnamed.AlertDialogBuilder;
import unnamed.GameConstants;
import unnamed.LotteryInfo;
import unnamed.ServiceLocator;
import unnamed.GameCardConfig;
import unnamed.EventTracker;
import unnamed.TrackParams;
import unnamed.FeatureFlags;

public class GameRecommendFragment extends SearchTitleBarFragment {
    /**
     * Game id from the launching intent's "Key_GameID" extra, read in onResume and set back to
     * null once it has been used.
     */
    String gameId;
    RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    ImageButton lotteryButton;
    public LinearLayoutManager layoutManager;
    public GameRecommendAdapter adapter;
    private RechargeLotteryDialogFragment rechargeLotteryDialog;
    private GeneralLotteryDialogFragment generalLotteryDialog;
    private int scrollY;
    /**
     * Created lazily by startNoticeCarousel and then reused, so removeCallbacks and postDelayed
     * always refer to the same instance.
     */
    private Runnable noticeRunnable;
    private Runnable bannerRunnable;
    private GameLotteryCallback lotteryCallback;
    /**
     * Bundle key that carries hasBanner across recreation, next to GameConstants.KEY_HAS_ANN_CACHE
     * for hasAnnCache.
     */
    String activityBannerKey = "ACTIVITY_BANNER";
    /**
     * Offset sent with the game card request. 0 means unset, and loadGameCards then fills it from
     * GameCardConfig; a numeric SDK game id in onResume replaces it.
     */
    int cardOffset = 0;
    /**
     * Card request type: 1 for the default offset, 2 when the offset came from an SDK game id.
     * onResume copies it into the adapter.
     */
    int cardRequestType = 1;
    public boolean gameSdkRequest = false;
    /**
     * Read and reset by every showLotteryDialog call. When it is set and no chances remain, that
     * call opens the first general lottery URL instead of a dialog.
     */
    public boolean autoJumpLottery = false;
    /**
     * Both flags are saved in onSaveInstanceState so onViewCreated can restart the matching
     * carousel after recreation.
     */
    public boolean hasAnnCache = false;
    public boolean hasBanner = false;
    private GameRecommendCache recommendData = new GameRecommendCache();
    /**
     * Delay in milliseconds between carousel steps on the main-thread handler, 4000 ms for both
     * notices and banners.
     */
    private int noticeIntervalMs = 4000;
    private int bannerIntervalMs = 4000;
    public int noticeIndex = 0;
    /**
     * Makes onResume call checkSilentDownloadGame only on the first resume of this instance.
     * onHiddenChanged calls it separately each time the fragment is shown.
     */
    boolean silentCheckDone = false;
    /**
     * Each handler is created once per fragment and registered in addEvents with this fragment as
     * its source.
     */
    private IDiscoveryNotificationEvent discoveryNotificationHandler = new DiscoveryNotificationHandler(this);
    private IActivityEvent activityEventHandler = new ActivityEventHandler(this);
    private IGameFloatConfigEvent.IGameFloatDownload gameFloatDownloadHandler = new GameFloatDownloadHandler(this);
    private IGameEvent.IGameUpdateEvent gameUpdateHandler = new GameUpdateHandler(this);
    private IGameEvent.IGameDownloadCountChange downloadCountHandler = new DownloadCountHandler(this);
    private IGameEvent.IGameDownloadEvent gameDownloadHandler = new GameDownloadHandler(this);
    private ShowSilentGameInstallEvent silentInstallHandler = new SilentInstallHandler(this);
    private IGameEvent.IGameRecommendDataChange recommendDataHandler = new RecommendDataHandler(this);

    /**
     * Reads the current default search hint from the game service. It is used in onTitleBarCreated
     * and again on every onResume, so a changed hint shows up.
     */
    private static CharSequence getSearchDefaultName() {
        return ServiceLocator.getGameService().getGameSearchDefaultName();
    }

    public static GameRecommendFragment newInstance() {
        return new GameRecommendFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(2131427782, container, false);
        this.swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(2131299729);
        this.recyclerView = (RecyclerView) root.findViewById(2131299748);
        this.lotteryButton = (ImageButton) root.findViewById(2131298327);
        // The lottery-info request and the lottery-capacity request both use this one callback
        // instance.
        this.lotteryCallback = new GameLotteryCallback(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers a voice status bar listener on the host activity, which getAttachedActivity
        // here expects to be a HomeActivity.
        getAttachedActivity(HomeActivity.class).addOnVoiceStatusBarChangedListener(new VoiceStatusBarListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Keeps up to 5 off-screen item views for reuse without rebinding.
        this.recyclerView.setItemViewCacheSize(5);
        this.adapter = new GameRecommendAdapter(this, this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        // The flags are restored only on recreation. A fresh fragment keeps both false, so neither
        // carousel starts here.
        if (savedInstanceState != null) {
            this.hasAnnCache = savedInstanceState.getBoolean(GameConstants.KEY_HAS_ANN_CACHE, false);
            this.hasBanner = savedInstanceState.getBoolean(this.activityBannerKey, false);
        }
        // Shows the cached announcement list and starts the notice carousel before any network
        // refresh arrives.
        if (this.hasAnnCache) {
            this.adapter.setAnnList(ServiceLocator.getGameService().getGameAnnList());
            startNoticeCarousel();
        }
        if (this.hasBanner) {
            startBannerCarousel();
        }
        // Sets the refresh spinner's start offset to 0 and its end offset to 24dp in pixels (unit
        // 1 is dip); at density 3.0 that is 72 px.
        this.swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(1, 24.0f, getResources().getDisplayMetrics()));
        this.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(2131100132));
        this.lotteryButton.setOnClickListener(new LotteryButtonClickListener(this));
        this.swipeRefreshLayout.setOnRefreshListener(new RecommendRefreshListener(this));
        this.recyclerView.addOnScrollListener(new RecommendScrollListener(this));
        // Rebuilding the banner list also decides whether the banner carousel runs and sets
        // hasBanner. The cards start from the service's cached home card list until loadGameCards
        // replies.
        refreshBannerList();
        this.adapter.setGameCardList(ServiceLocator.getGameService().getHomeGameCardList());
    }

    /**
     * Every right-menu item click does the same thing: it tracks one event and opens the game
     * menu. which, item and v are ignored.
     */
    @Override
    public void onMenuItemClick(int which, MenuItem item, View v) {
        EventTracker.track("64000195");
        IntentRouter.openGameMenu(getActivity());
    }

    @Override
    protected final void onTitleBarCreated(TabBarBase tooTab) {
        SearchTitleBar searchTitleBar = (SearchTitleBar) tooTab;
        searchTitleBar.setSearchHint(getSearchDefaultName());
        searchTitleBar.showRightButton();
        searchTitleBar.setOnRightButtonClickListener(new TitleBarButtonClickListener(this));
    }

    @Override
    protected final boolean showTitleBarDivider() {
        return false;
    }

    @Override
    protected final boolean isBackVisible() {
        return false;
    }

    @Override
    protected final boolean isSearchVisible() {
        return true;
    }

    /**
     * Replaces the adapter's banner list with the activity service's list. hasBanner and the
     * carousel follow the service list and not the padded adapter list. With 0 banners the adapter
     * holds 1 placeholder, the carousel stops and hasBanner is false. With 3 banners the carousel
     * is posted because 3 > 1.
     */
    public final void refreshBannerList() {
        List<ActivityBannerInfo> bannerList = ServiceLocator.getActivityService().getActivityBannerList();
        GameRecommendAdapter recommendAdapter = this.adapter;
        recommendAdapter.bannerList.clear();
        recommendAdapter.bannerList.addAll(bannerList);
        // keep one empty placeholder so the banner card still shows
        if (ListUtils.isEmpty(recommendAdapter.bannerList)) {
            ActivityBannerInfo item = new ActivityBannerInfo();
            item.coverUrl = "";
            recommendAdapter.bannerList.add(item);
        }
        // A single real banner still sets hasBanner to true and calls startBannerCarousel, but
        // postBannerTimer posts nothing for one item.
        if (!ListUtils.isEmpty(bannerList)) {
            Log.d(this.tag, "bannerList = " + bannerList.toString());
            startBannerCarousel();
            this.hasBanner = true;
            return;
        }
        Log.d(this.tag, "bannerList == null");
        stopBannerCarousel();
        this.hasBanner = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(this.tag, "hidden = " + hidden);
        onNoticeVisibilityChanged(!hidden);
        onBannerVisibilityChanged(!hidden);
        requestAnnSize();
        if (!hidden) {
            refreshDownloadingState();
            ServiceLocator.getGameDownloadService().checkSilentDownloadGame();
        }
    }

    /**
     * Shows the title bar's downloading tip while the download service reports at least one active
     * download, and hides it at 0.
     */
    private void refreshDownloadingState() {
        if (ServiceLocator.getGameDownloadService().getDownloadingCount() > 0) {
            ((SearchTitleBar) this.titleBar).showDownloadingTip();
        } else {
            ((SearchTitleBar) this.titleBar).hideDownloadingTip();
        }
    }

    public final void loadGameTabList() {
        ServiceLocator.getGameService().requestGameTabGetList(new GameTabListCallback(this, this));
    }

    public final void requestAnnSize() {
        // The result is handled by GameAnnSizeCallback, which is tagged with
        // GameConstants.ANN_TAG.
        ServiceLocator.getGameService().requestGameAnnSize(0, 5, new GameAnnSizeCallback(this, this).attach(GameConstants.ANN_TAG));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(GameConstants.KEY_HAS_ANN_CACHE, this.hasAnnCache);
        outState.putBoolean(this.activityBannerKey, this.hasBanner);
        if (this.hasAnnCache) {
            stopNoticeCarousel();
        }
        if (this.hasBanner) {
            stopBannerCarousel();
        }
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, this.gameDownloadHandler);
        EventCenter.addHandlerWithSource(this, this.activityEventHandler);
        EventCenter.addHandlerWithSource(this, this.recommendDataHandler);
        EventCenter.addHandlerWithSource(this, this.discoveryNotificationHandler);
        EventCenter.addHandlerWithSource(this, this.gameUpdateHandler);
        EventCenter.addHandlerWithSource(this, this.downloadCountHandler);
        EventCenter.addHandlerWithSource(this, this.silentInstallHandler);
        EventCenter.addHandlerWithSource(this, this.gameFloatDownloadHandler);
    }

    /**
     * A null argument does nothing. Otherwise the package is removed from the service's
     * silent-download list before the dialog appears, whatever the user then picks. The event is
     * tracked with the game id and show count, and a dialog with no title is shown with the game
     * name in its message. The confirm listener receives the download info.
     */
    public final void showSilentDownloadGameDialog(final GameDownloadInfo gameDownloadInfo) {
        Log.d(this.tag, "showSilentDownloadGameDialog");
        if (gameDownloadInfo != null) {
            ServiceLocator.getGameDownloadService().removeSilentDownloadGame(gameDownloadInfo.pkgName);
            Log.d(this.tag, "show appId = %d , time = %d silentDownloadGameDialog", Integer.valueOf(gameDownloadInfo.gameId), Integer.valueOf(gameDownloadInfo.showTimes));
            EventTracker.track("640002260005", new TrackParams().put("pre_appId", "" + gameDownloadInfo.gameId).put("show_time", "" + gameDownloadInfo.showTimes).build());
            AlertDialogBuilder.create(getActivity(), null, getString(2131626207, gameDownloadInfo.gameName)).setPositiveButton(getString(2131625489), new SilentDownloadConfirmListener(this, gameDownloadInfo)).setNegativeButton(getString(2131625488), new SilentDownloadCancelListener(this)).setOnDismissListener(new SilentDownloadDialogDismissListener(this)).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onNoticeVisibilityChanged(false);
        onBannerVisibilityChanged(false);
    }

    /**
     * A zero offset means no SDK game id has been applied, so the config default is used with type
     * 1. If that default is N, the request goes out as offset N, type 1. The adapter is put into
     * load state 1 only when the service reports that the request was issued.
     */
    private void loadGameCards() {
        if (this.cardOffset == 0) {
            this.cardOffset = GameCardConfig.get(getActivity()).defaultCardOffset;
            this.cardRequestType = 1;
        }
        if (ServiceLocator.getGameService().requestGameCardGetList(new GameCardListCallback(this, this), 0, this.cardOffset, this.cardRequestType, this.gameSdkRequest) && this.adapter != null) {
            this.adapter.setLoadState(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((SearchTitleBar) this.titleBar).setSearchHint(getSearchDefaultName());
        // Hides the host's loading view, but only when the host is a HomeActivity.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showFragmentLoadingView(false);
        }
        if (this.hasBanner) {
            startBannerCarousel();
        }
        // The banner list is rebuilt only when the activity service reports a change.
        if (ServiceLocator.getActivityService().getActivityBannerChange()) {
            refreshBannerList();
        }
        Intent intent = getActivity().getIntent();
        // Game SDK launch path. A non-blank "Key_GameID" is passed to the lottery service, its
        // pending-request flag is cleared, and lottery info is requested directly.
        if (intent.getExtras() != null) {
            this.gameId = intent.getExtras().getString("Key_GameID");
            Log.i(this.tag, "game sdk game id is " + this.gameId);
            if (!StringUtils.isBlank(this.gameId)) {
                ServiceLocator.getLotteryService().setGameId(this.gameId);
                ServiceLocator.getLotteryService().setNeedRequest(false);
                requestLotteryInfo2();
                try {
                    // A numeric id such as "1234" becomes cardOffset 1234 with gameSdkRequest true
                    // and request type 2. A non-numeric id is reported and leaves the offset and
                    // type as they were, but the lottery request has already gone out.
                    this.cardOffset = Integer.valueOf(this.gameId).intValue();
                    this.gameSdkRequest = true;
                    this.cardRequestType = 2;
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
                // consume the game id so it is handled only once
                intent.putExtra("Key_GameID", "");
                this.gameId = null;
            } else {
                Log.v(this.tag, "game id is empty");
                showLotteryDialog();
            }
        } else {
            showLotteryDialog();
        }
        // Because the SDK branch calls setNeedRequest(false) just before this check, lottery info
        // is not requested a second time on that path.
        if (ServiceLocator.getLotteryService().isNeedRequest()) {
            requestLotteryInfo2();
        }
        // Cards are requested after the intent is handled, so an offset and type taken from an SDK
        // id apply to this request.
        loadGameCards();
        loadGameTabList();
        // A non-empty cached announcement list refreshes adapter item 2, sets hasAnnCache and
        // starts the notice carousel.
        List gameAnnList = ServiceLocator.getGameService().getGameAnnList();
        if (!ListUtils.isEmpty(gameAnnList)) {
            Log.i(this.tag, "annCache AnnList.size = " + gameAnnList.size());
            this.adapter.setAnnList(gameAnnList);
            this.adapter.notifyItemChanged(2);
            this.hasAnnCache = true;
            startNoticeCarousel();
        }
        requestAnnSize();
        // The adapter gets the same offset and request type that loadGameCards just used.
        GameRecommendAdapter recommendAdapter = this.adapter;
        int offset = this.cardOffset;
        int requestType = this.cardRequestType;
        recommendAdapter.cardOffset = offset;
        recommendAdapter.cardRequestType = requestType;
        this.adapter.notifyItemChanged(1);
        this.adapter.notifyDataSetChanged();
        // When the stored preference says to show it, the lottery button is made visible (0 is
        // VISIBLE). Otherwise, on the first login only, the login type is set and lottery capacity
        // is requested for the current uid through lotteryCallback.
        if (ResourceHelper.getPreferencesProxy("pref_lottery_info").getBoolean("pref_show_lottery_icon", false)) {
            this.lotteryButton.setVisibility(0);
        } else if (ServiceLocator.getLotteryService().isFirstLogin()) {
            ServiceLocator.getLotteryService().setLoginType();
            ServiceLocator.getLotteryService().requestLotteryCapacityWithFrequency(UserSession.getUid(), true, this.lotteryCallback);
        }
        refreshDownloadingState();
        // Runs on the first resume only; later resumes rely on onHiddenChanged for this check.
        if (!this.silentCheckDone) {
            this.silentCheckDone = true;
            ServiceLocator.getGameDownloadService().checkSilentDownloadGame();
        }
    }

    /**
     * Only code 200 counts as success. With permission granted, the show-icon flag is saved
     * through FeatureFlags and the button is shown. Other codes are only logged.
     */
    public final void onLotteryCapacityResult(int code, boolean hasPermission) {
        if (code == 200) {
            Log.i(this.tag, "request lottery capacity success");
            if (hasPermission) {
                FeatureFlags.saveShowLotteryIcon();
                this.lotteryButton.setVisibility(0);
            }
        } else {
            Log.i(this.tag, "http err code = " + code);
        }
    }

    /**
     * On code 200 this shows the lottery dialog, deletes the game SDK lottery file if it exists
     * and clears the pending-request flag. A toast appears when recharge plus login chances total
     * 0 or less. Any other code is only logged.
     */
    public final void onLotteryInfoResult(int code) {
        if (code == 200) {
            Log.i(this.tag, "request lottery info success");
            showLotteryDialog();
            if (FileUtils.isFileExist(AppConfig.getFileConfig().getGameSdkLotteryName())) {
                FileUtils.deleteFile(AppConfig.getFileConfig().getGameSdkLotteryName());
            }
            ServiceLocator.getLotteryService().setNeedRequest(false);
            if (ServiceLocator.getLotteryService().getRechargeLotteryChances() + ServiceLocator.getLotteryService().getLoginLotteryChances() <= 0) {
                ToastUtil.showToast(getActivity(), "没有抽奖次数");
                return;
            }
            return;
        }
        Log.i(this.tag, "http err code = " + code);
    }

    /**
     * Requests lottery info for the current uid. Both onResume and the SDK path use it.
     */
    private void requestLotteryInfo2() {
        ServiceLocator.getLotteryService().requestLotteryInfo(UserSession.getUid(), this.lotteryCallback);
    }

    /**
     * Chooses one outcome in order. First, when autoJumpLottery is set and no chances remain, it
     * opens the first general lottery URL if there is one and clears that info, with no dialog.
     * Next, recharge info with recharge chances above 0 shows the recharge dialog, and this wins
     * even if login chances are also above 0. Next, general info with login chances above 0 shows
     * the general dialog. Otherwise the lottery service's game id, SDK uid and skip-webview flag
     * are reset.
     */
    private void showLotteryDialog() {
        int rechargeLotteryChances = ServiceLocator.getLotteryService().getRechargeLotteryChances();
        int loginLotteryChances = ServiceLocator.getLotteryService().getLoginLotteryChances();
        List<LotteryInfo> rechargeLotteryInfoList = ServiceLocator.getLotteryService().getRechargeLotteryInfoList();
        List<LotteryInfo> generalLotteryInfoList = ServiceLocator.getLotteryService().getGeneralLotteryInfoList();
        if (this.autoJumpLottery && rechargeLotteryChances + loginLotteryChances == 0) {
            this.autoJumpLottery = false;
            if (!ListUtils.isEmpty(generalLotteryInfoList)) {
                Log.i(this.tag, "auto jump to lottery web");
                IntentRouter.openWebPage(getActivity(), generalLotteryInfoList.get(0).config.url);
                ServiceLocator.getLotteryService().clearGeneralLotteryInfo();
                return;
            }
            return;
        }
        this.autoJumpLottery = false;
        if (!ListUtils.isEmpty(rechargeLotteryInfoList) && rechargeLotteryChances > 0) {
            Log.i(this.tag, "show recharge lottery dialog");
            // Dismissing the earlier dialog first leaves at most one recharge dialog held by this
            // fragment.
            if (this.rechargeLotteryDialog != null) {
                this.rechargeLotteryDialog.dismiss();
            }
            this.rechargeLotteryDialog = new RechargeLotteryDialogFragment();
            this.rechargeLotteryDialog.show(getChildFragmentManager(), "");
            this.rechargeLotteryDialog.canceledOnTouchOutside = false;
            FeatureFlags.saveShowLotteryIcon();
            this.lotteryButton.setVisibility(0);
        } else if (!ListUtils.isEmpty(generalLotteryInfoList) && loginLotteryChances > 0) {
            Log.i(this.tag, "show login lottery dialog");
            if (this.generalLotteryDialog != null) {
                this.generalLotteryDialog.dismiss();
            }
            this.generalLotteryDialog = new GeneralLotteryDialogFragment();
            this.generalLotteryDialog.show(getChildFragmentManager(), "");
            this.generalLotteryDialog.canceledOnTouchOutside = false;
            FeatureFlags.saveShowLotteryIcon();
            this.lotteryButton.setVisibility(0);
        } else {
            ServiceLocator.getLotteryService().setGameId("");
            ServiceLocator.getLotteryService().setSdkUid("");
            ServiceLocator.getLotteryService().markSkipWebView(false);
        }
    }

    /**
     * Creates the runnable on first use and then posts it. postNoticeTimer decides whether
     * anything is actually posted.
     */
    public final void startNoticeCarousel() {
        if (this.noticeRunnable == null) {
            this.noticeRunnable = new NoticeCarouselRunnable(this);
        }
        postNoticeTimer();
    }

    private void startBannerCarousel() {
        if (this.bannerRunnable == null) {
            this.bannerRunnable = new BannerCarouselRunnable(this);
        }
        postBannerTimer();
    }

    /**
     * Posts only when the adapter holds more than one notice, so 0 or 1 notices never rotate.
     * Removing before posting means repeated calls leave a single pending runnable; with 3 notices
     * the next step runs after 4000 ms.
     */
    private void postNoticeTimer() {
        GameRecommendAdapter adapter2 = this.adapter;
        if ((!ListUtils.isEmpty(adapter2.noticeList) ? adapter2.noticeList.size() : 0) > 1) {
            ConcurrentUtil.mainThreadHandler.removeCallbacks(this.noticeRunnable);
            ConcurrentUtil.mainThreadHandler.postDelayed(this.noticeRunnable, (long) this.noticeIntervalMs);
        }
    }

    /**
     * Same rule as postNoticeTimer but for banners. The empty-list placeholder from
     * refreshBannerList counts as a single item, so nothing is posted for it.
     */
    private void postBannerTimer() {
        GameRecommendAdapter adapter2 = this.adapter;
        if ((!ListUtils.isEmpty(adapter2.bannerList) ? adapter2.bannerList.size() : 0) > 1) {
            ConcurrentUtil.mainThreadHandler.removeCallbacks(this.bannerRunnable);
            ConcurrentUtil.mainThreadHandler.postDelayed(this.bannerRunnable, (long) this.bannerIntervalMs);
        }
    }

    public final void stopNoticeCarousel() {
        ConcurrentUtil.mainThreadHandler.removeCallbacks(this.noticeRunnable);
    }

    private void stopBannerCarousel() {
        ConcurrentUtil.mainThreadHandler.removeCallbacks(this.bannerRunnable);
    }

    /**
     * true posts the notice timer again, subject to the more-than-one rule; false removes the
     * pending runnable.
     */
    private void onNoticeVisibilityChanged(boolean visible) {
        Log.d(this.tag, "checkNoticeRunnable " + visible);
        if (visible) {
            postNoticeTimer();
        } else {
            stopNoticeCarousel();
        }
    }

    private void onBannerVisibilityChanged(boolean visible) {
        Log.d(this.tag, "checkBannerRunnable " + visible);
        if (visible) {
            postBannerTimer();
        } else {
            stopBannerCarousel();
        }
    }
}
