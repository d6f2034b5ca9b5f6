/*
 * Builds the personal-center screen: it inflates one layout, caches its child views, sends every
 * tapped entry through a single click handler, and fills each section from managers reached
 * through ServiceLocator. onResume redraws every section in a fixed order. The listener objects
 * registered in registerEventHandlers call back through the static refresh* methods to redraw
 * single sections when events arrive. Grow progress is animated by diffing each new GrowInfo
 * against growAnimator.lastInfo, so that field carries state from one refresh to the next. The
 * views and growAnimator are set up in onCreateView and must exist before any update method runs.
 */
package com.rennonix.ga.client.user.info;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.base.util.SystemUtils;
import com.rennonix.ga.base.util.VersionUtil;
import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.toolbar.NoToolBarFragment;
import com.rennonix.ga.client.home.HomeActivity;
import com.rennonix.ga.client.widget.base.RedPointView;
import com.rennonix.ga.service.game.IGameEvent;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent;
import com.rennonix.ga.service.mission.IMissionEvent;
import com.rennonix.ga.service.mutualbiz.IMyScoreConfigEvent;
import com.rennonix.ga.service.mutualbiz.IRaidRichesEvent;
import com.rennonix.ga.service.mutualbiz.ITTMallEvent;
import com.rennonix.ga.service.user.ILoginEvent;
import com.rennonix.ga.service.util.IUpgradeEvent;
import com.rennonix.ga.service.util.UpgradeInfo;

import java.util.List;
import java.util.Locale;

import unnamed.ToastUtil;
import unnamed.UpgradeNewAppVersionListener;
import unnamed.GameCircleConfigListener;
import unnamed.TTMallClickListener;
import unnamed.RaidRichClickListener;
import unnamed.RaidRichLongClickListener;
import unnamed.UpgradeCheckCallback;
import unnamed.MySelfEventHandler;
import unnamed.UpgradeReadListener;
import unnamed.MissionListener;
import unnamed.GameUpdateListener;
import unnamed.DownloadCountListener;
import unnamed.TTMallListener;
import unnamed.MyUserInfoListener;
import unnamed.RaidRichesListener;
import unnamed.MyScoreListener;
import unnamed.UserInfoChangeHandler;
import unnamed.GrowProgressAnimator;
import unnamed.GrowAnimationEndListener;
import unnamed.GrowAnimatorListener;
import unnamed.GrowLevelUpdater;
import unnamed.GrowBonusCounter;
import unnamed.GrowProgressCounter;
import unnamed.IntentRouter;
import unnamed.UserSession;
import unnamed.RaidRichInfo;
import unnamed.GrowInfo;
import unnamed.UserInfo2;
import unnamed.ServiceLocator;
import unnamed.MissionManager;
import unnamed.GameDownloadManager;
import unnamed.ActionTracker;
import unnamed.EventTracker;
import unnamed.UpgradeInfo2;
import unnamed.NotchUtils;

/**
 * Acts as its own click listener, so each entry bound in onCreateView is routed through onClick by
 * view id.
 */
public class MySelfFragment extends NoToolBarFragment implements View.OnClickListener {

    public static final String TAG = MySelfFragment.class.getSimpleName();

    private SimpleDraweeView avatarView;
    private TextView nicknameView;
    private TextView signatureView;
    private View accountView;
    private TextView missionGuideView;
    private View gameCircleView;
    private View ratingView;
    private View settingsView;
    private View shareView;
    private View friendsView;
    private View growInfoView;
    private View feedbackView;
    private View upgradeView;
    private TextView versionTitleView;
    private TextView versionView;
    private View helpView;
    private View raidRichesView;
    private View settingsContainerView;
    private View newVersionBadgeView;
    private View missionView;
    private View ttMallContainer;
    private View scoreContainerView;
    private LinearLayout contentContainerView;
    private TextView scoreConfigView;

    /**
     * Package-visible, unlike the other views, and filled with the mall title in updateTTMall.
     */
    TextView mallTitleView;
    private TextView scoreLabelView;


    private ViewGroup raidRichContainer;

    private View downloadBadgeView;
    private RedPointView downloadRedPoint;
    private TextView pointsView;
    private TextView scoreTextView;
    private View missionContainerView;
    private TextView missionTextView;
    /**
     * Created anew in onCreateView; updateGrowInfo reads and writes its lastInfo, progress bar and
     * counter views.
     */
    private GrowProgressAnimator growAnimator;
    /**
     * Like the handlers below, held in a field and registered with EventCenter in
     * registerEventHandlers.
     */
    private UserInfoChangeHandler userInfoChangeHandler = new UserInfoChangeHandler(this, null);

    private IUpgradeEvent.IUpgradeNewAppVersionEvent upgradeEventHandler = new UpgradeNewAppVersionListener(this);

    private IUpgradeEvent.IUpgradeNewAppVersionReadEvent upgradeReadEventHandler = new UpgradeReadListener(this);

    private IMissionEvent missionEventHandler = new MissionListener(this);
    private ImageView missionRedDot;

    private IGameEvent.IGameUpdateEvent gameUpdateEventHandler = new GameUpdateListener(this);

    private IGameEvent.IGameDownloadCountChange downloadCountEventHandler = new DownloadCountListener(this);

    private ITTMallEvent ttMallEventHandler = new TTMallListener(this);

    private ILoginEvent.IMyUserInfoChangeEVent myUserInfoEventHandler = new MyUserInfoListener(this);

    private IRaidRichesEvent raidRichesEventHandler = new RaidRichesListener(this);

    private IMyScoreConfigEvent myScoreEventHandler = new MyScoreListener(this);

    private IGameCircleEvent.IGameCircleConfigChangeEvent gameCircleConfigEventHandler =
            new GameCircleConfigListener(this);

    /**
     * Starts true and changes only in onHiddenChanged; onResume refreshes GameDownloadManager only
     * while it is true.
     */
    private boolean isVisibleToUser = true;

    // Accessors used by the event listeners
    public static void refreshVersionView(MySelfFragment mySelfFragment) {
        // These static methods give listener classes declared elsewhere a way to reach the
        // fragment's private members.
        mySelfFragment.updateVersionView();
    }

    public static void refreshPointsText(MySelfFragment mySelfFragment, int score, String scoreText) {
        mySelfFragment.updatePointsText(score, scoreText);
    }

    public static void refreshGrowInfo(final MySelfFragment mySelfFragment, final GrowInfo growInfo) {
        mySelfFragment.updateGrowInfo(growInfo);
        // Repeats the score formatting used in onResume, so score text stays in step with the
        // animated grow info.
        mySelfFragment.scoreTextView.setText(growInfo.score + " 积分");
    }

    public static void refreshMissionGuide(MySelfFragment mySelfFragment, String guide) {
        mySelfFragment.updateMissionGuide(guide);
    }

    public static String getLogTag(MySelfFragment mySelfFragment) {
        // Returns logTag, a field this class does not declare and so inherits, letting outside
        // listeners log under the fragment's tag.
        return mySelfFragment.logTag;
    }

    public static void refreshMissionRedDot(MySelfFragment mySelfFragment) {
        mySelfFragment.updateMissionRedDot();
    }

    public static void refreshDownloadState(MySelfFragment mySelfFragment) {
        mySelfFragment.updateDownloadState();
    }

    public static void refreshTTMall(MySelfFragment mySelfFragment) {
        mySelfFragment.updateTTMall();
    }

    public static TextView getNicknameView(MySelfFragment mySelfFragment) {
        return mySelfFragment.nicknameView;
    }

    public static String logTagOf(MySelfFragment mySelfFragment) {
        return mySelfFragment.logTag;
    }

    public static void refreshRaidRiches(MySelfFragment mySelfFragment) {
        mySelfFragment.updateRaidRiches();
    }

    public static String tagOf(MySelfFragment mySelfFragment) {
        return mySelfFragment.logTag;
    }

    public static void refreshMyScoreConfig(MySelfFragment mySelfFragment) {
        mySelfFragment.updateMyScoreConfig();
    }

    public static void refreshGameCircleEntry(MySelfFragment mySelfFragment) {
        mySelfFragment.updateGameCircleEntry();
    }

    /**
     * Takes no arguments and sets no arguments bundle; all data is read from managers once the
     * view exists.
     */
    public static MySelfFragment newInstance() {
        return new MySelfFragment();
    }

    @Override
    protected final boolean shouldRegisterEvents() {
        // Declared final, so subclasses cannot change this answer.
        return true;
    }

    @Override
    protected final void registerEventHandlers() {
        // Every handler is registered with this fragment as its source.
        EventCenter.addHandlerWithSource(this, upgradeEventHandler);
        EventCenter.addHandlerWithSource(this, upgradeReadEventHandler);
        EventCenter.addHandlerWithSource(this, userInfoChangeHandler);
        EventCenter.addHandlerWithSource(this, gameCircleConfigEventHandler);
        EventCenter.addHandlerWithSource(this, missionEventHandler);
        EventCenter.addHandlerWithSource(this, gameUpdateEventHandler);
        EventCenter.addHandlerWithSource(this, ttMallEventHandler);
        EventCenter.addHandlerWithSource(this, downloadCountEventHandler);
        EventCenter.addHandlerWithSource(this, myUserInfoEventHandler);
        EventCenter.addHandlerWithSource(this, raidRichesEventHandler);
        EventCenter.addHandlerWithSource(this, myScoreEventHandler);
        // Unlike the others, this handler is created anew on each call and not kept in a field.
        EventCenter.addHandlerWithSource(this, new MySelfEventHandler(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        View rootView = inflater.inflate(2131427804, container, false);

        accountView = rootView.findViewById(R.id.linear_account_container);
        gameCircleView = rootView.findViewById(R.id.linear_container_game_circle);
        ratingView = rootView.findViewById(R.id.linear_container_rating);
        settingsView = rootView.findViewById(R.id.linear_container_settings);
        feedbackView = rootView.findViewById(R.id.linear_container_feedback);

        scoreContainerView = rootView.findViewById(R.id.linear_score_container);
        scoreLabelView = (TextView) rootView.findViewById(R.id.text_label_score);

        friendsView = rootView.findViewById(R.id.fl_container_my_friends);
        growInfoView = rootView.findViewById(R.id.linear_grow_container);

        shareView = rootView.findViewById(R.id.btn_top_bar_right);

        upgradeView = rootView.findViewById(R.id.linear_upgrade_container);
        versionTitleView = (TextView) rootView.findViewById(R.id.text_version_name);
        raidRichesView = rootView.findViewById(R.id.linear_raid_riches_container);

        settingsContainerView = rootView.findViewById(R.id.fl_container_common_setting);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_my_icon);
        nicknameView = (TextView) rootView.findViewById(R.id.text_my_nickname);
        signatureView = (TextView) rootView.findViewById(R.id.txt_my_signature);
        versionView = (TextView) rootView.findViewById(R.id.txt_my_version);
        newVersionBadgeView = rootView.findViewById(R.id.text_num_count);
        helpView = rootView.findViewById(R.id.linear_container_help);
        ttMallContainer = rootView.findViewById(R.id.ll_container_tt_mall);
        // Looked up inside the mall container rather than the root, so that container must be
        // present in the layout.
        mallTitleView = (TextView) ttMallContainer.findViewById(R.id.text_mall_title);
        raidRichContainer = (ViewGroup) rootView.findViewById(R.id.linear_raid_riches_more_container);
        pointsView = (TextView) rootView.findViewById(R.id.text_scores);
        scoreTextView = (TextView) rootView.findViewById(R.id.text_my_score);
        contentContainerView = (LinearLayout) rootView.findViewById(R.id.linear_content_container);
        scoreConfigView = (TextView) rootView.findViewById(R.id.image_right_arrows);

        missionTextView = (TextView) rootView.findViewById(R.id.tv_mission_text);
        missionGuideView = (TextView) rootView.findViewById(R.id.text_users_id);

        missionContainerView = rootView.findViewById(R.id.linear_container_mission);
        missionRedDot = (ImageView) rootView.findViewById(R.id.fl_container_mission);
        // The mission container is bound here, apart from the block below; onClick handles its id
        // in the last case.
        missionContainerView.setOnClickListener(this);

        // Needs the inflated root, so it is built only after inflation; updateGrowInfo depends on
        // it.
        growAnimator = new GrowProgressAnimator(this.getActivity(), rootView);

        missionView = rootView.findViewById(R.id.ll_grow_container);
        downloadBadgeView = rootView.findViewById(R.id.linear_container_game_download);
        downloadRedPoint = (RedPointView) rootView.findViewById(R.id.point_new_download);

        // Binding to this sends each click to onClick. The mall container and the raid-rich items
        // get their own listeners in updateTTMall and updateRaidRiches.
        accountView.setOnClickListener(this);
        gameCircleView.setOnClickListener(this);
        ratingView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        friendsView.setOnClickListener(this);
        growInfoView.setOnClickListener(this);
        upgradeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        raidRichesView.setOnClickListener(this);
        missionView.setOnClickListener(this);
        settingsContainerView.setOnClickListener(this);
        helpView.setOnClickListener(this);

        // Only the raid-riches entry also answers long clicks, through its own listener object.
        raidRichesView.setOnLongClickListener(new RaidRichLongClickListener(this));
        settingsView.setOnClickListener(this);

        scoreContainerView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Rereads the title on each call and replaces the container's click listener with a new
     * instance.
     */
    private void updateTTMall() {
        String title = ServiceLocator.getMutualBizManager().getTTMallTitle();
        mallTitleView.setText(title);
        ttMallContainer.setOnClickListener(new TTMallClickListener(this));
    }

    /**
     * Rebuilds the raid-rich list from scratch: clears the container, adds one MySelfItemView for
     * each RaidRichInfo, and hides items that have no title or fall outside their time window.
     */
    private void updateRaidRiches() {
        Log.i(logTag, "updateRaidRiches");
        raidRichContainer.removeAllViews();
        List<RaidRichInfo> raidRichInfoList = ServiceLocator.getMutualBizManager().getRaidRichList();
        for (int i = 0; i < raidRichInfoList.size(); i++) {

            final RaidRichInfo info = raidRichInfoList.get(i);

            final MySelfItemView item = new MySelfItemView(getContext());
            String label = info.title;
            String summary = info.summary;
            // Converts local time to server time, because beginTime and endTime are compared
            // against it as server times.
            long now = ServiceLocator.getTimeManager().convertLocalTimeToSrvTime(System.currentTimeMillis());
            Log.d("RaidRichModel", "begin time = %d,end time = %d,now time = %d",
                    info.beginTime, info.endTime, now);
            // Both bounds must be positive and now strictly between them. With begin 1000 and end
            // 2000, now 1500 is available, but now 2000 is not, and a zero bound always hides the
            // item.
            boolean available = info.beginTime > 0 && info.endTime > 0
                    && now > info.beginTime && now < info.endTime;
            boolean showNewIcon = info.hasNew;
            String icon = info.iconUrl;

            // Loads the remote icon with a fixed drawable resource as the extra argument; with no
            // icon URL a fixed local drawable is shown instead.
            if (!TextUtils.isEmpty(icon)) {
                ServiceLocator.getImageManager().loadImage(item.getContext(), icon, item.backgroundView,
                        2131232247);
            } else {
                item.backgroundView.setImageResource(2131231879);
            }

            // Hidden items are still added below, so child index i always matches the list
            // position passed to the click listener.
            if (StringUtils.isEmpty(label) || !available) {
                item.setVisibility(View.GONE);
            } else {
                item.titleView.setText(label);
                if (!TextUtils.isEmpty(summary)) {
                    item.summaryView.setVisibility(View.VISIBLE);
                    item.summaryView.setText(summary);
                } else {
                    item.summaryView.setVisibility(View.GONE);
                }
                item.setVisibility(View.VISIBLE);
                item.setUnreadVisible(showNewIcon);
            }

            // The listener gets the item view, its list position and its info.
            item.setOnClickListener(new RaidRichClickListener(this, item, i, info));

            raidRichContainer.addView(item);
        }

        // hide the bottom block of the last visible item
        if (raidRichContainer.getChildCount() > 0) {
            // Scans from the end, skipping items that are not visible. With three items where the
            // third is hidden, the second loses its bottom block; if none is visible, nothing
            // changes. Items are new on each rebuild, so blocks hidden by an earlier call do not
            // linger.
            for (int i = raidRichContainer.getChildCount() - 1; i >= 0; i--) {
                MySelfItemView child = (MySelfItemView) raidRichContainer.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                child.bottomBlock.setVisibility(View.GONE);
                break;
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserInfo2 userInfo = ServiceLocator.getAccountManager().getMyInfo();
        // Fills the header as soon as the view exists; onResume fills it again.
        updateUserInfo(userInfo);
    }

    /**
     * Animates the change from growAnimator.lastInfo to growInfo when both exist and differ;
     * otherwise it shows the values directly. It then stores growInfo as lastInfo. The reward
     * badge is always refreshed, even for null input.
     */
    private void updateGrowInfo(GrowInfo growInfo) {
        // Fallback target: it stays 1 when the computed percent is 0. With levelExp 1 and
        // levelUpExp 150, the integer division gives 0, so the bar moves to 1.
        int nextProgress = 1;
        Log.d(GrowProgressAnimator.TAG, "lastInfo = " + growAnimator.lastInfo);
        Log.d(GrowProgressAnimator.TAG, "growInfo = " + growInfo);
        if (growInfo != null) {
            if (growAnimator.lastInfo != null && !growInfo.equals(growAnimator.lastInfo)) {
                growAnimator.expIncreaseView.setText("+" + (growInfo.exp - growAnimator.lastInfo.exp));
                growAnimator.bonusIncreaseView.setText("+"
                        + (growInfo.getBonusCount() - growAnimator.lastInfo.getBonusCount()));
                // A bonus counter exists only when the bonus count grew, for example from 2 to 5,
                // giving a start of 2 and a delta of 3 shown with the format "x %d".
                int lastBonusCount = growAnimator.lastInfo.getBonusCount();
                int bonusDelta = growInfo.getBonusCount() - lastBonusCount;
                GrowBonusCounter bonusCounter;
                if (bonusDelta > 0) {
                    bonusCounter = new GrowBonusCounter(growAnimator, growAnimator.bonusCountView,
                            lastBonusCount, bonusDelta, "x %d");
                } else {
                    bonusCounter = null;
                }
                int expDelta;
                int levelUpExp;
                int startExp;
                // On level up the exp counter starts at 0 and spans the new level's exp against
                // the new threshold. Otherwise it starts at the old in-level exp and adds the exp
                // gained, e.g. start 40 and delta 30 when exp goes from 340 to 370.
                if (growInfo.level > growAnimator.lastInfo.level) {
                    expDelta = growInfo.getLevelExp();
                    levelUpExp = growInfo.getLevelUpExp();
                    startExp = 0;
                } else {
                    startExp = growAnimator.lastInfo.getLevelExp();
                    expDelta = growInfo.exp - growAnimator.lastInfo.exp;
                    levelUpExp = growAnimator.lastInfo.getLevelUpExp();
                }
                // Null when no exp was gained, so the end listener has nothing to count.
                GrowProgressCounter progressCounter = expDelta > 0
                        ? new GrowProgressCounter(growAnimator, growAnimator.progressTextView, startExp, expDelta,
                                "%d/%d", levelUpExp, growInfo.getLevelUpExp())
                        : null;
                int lastLevel = growAnimator.lastInfo.level;
                int lastLevelBaseExp = growAnimator.lastInfo.getLevelBaseExp();
                // Gets the old level and the old level's base exp along with the new info.
                GrowLevelUpdater levelUpdater = new GrowLevelUpdater(growAnimator, lastLevel, growInfo,
                        lastLevelBaseExp);
                // Passed to the progress animator as its listener. It carries the level updater
                // and the two counters, either of which may be null.
                GrowAnimationEndListener endListener = new GrowAnimationEndListener(growAnimator, levelUpdater,
                        bonusCounter, progressCounter);
                boolean levelUp = growInfo.level > growAnimator.lastInfo.level;
                int currentLevelUpExp = growInfo.getLevelUpExp();
                // A zero threshold would divide by zero, so the bar keeps its current position.
                // Otherwise the bar shows percent of the level: levelExp 45 of 150 gives 30.
                if (currentLevelUpExp == 0) {
                    nextProgress = growAnimator.progressBar.getProgress();
                } else {
                    int percent = growInfo.getLevelExp() * 100 / currentLevelUpExp;
                    if (percent > 0) {
                        nextProgress = percent;
                    }
                }
                int duration;
                int startProgress;
                // After a level up the new-level animation starts from an empty bar. Otherwise it
                // starts from the bar's current position, and its duration is worked out from that
                // span.
                if (levelUp) {
                    duration = GrowProgressAnimator.calculateDuration(0, nextProgress);
                    startProgress = 0;
                } else {
                    duration = GrowProgressAnimator.calculateDuration(growAnimator.progressBar.getProgress(),
                            nextProgress);
                    startProgress = growAnimator.progressBar.getProgress();
                }
                Log.d(GrowProgressAnimator.TAG, "current = " + growAnimator.progressBar.getProgress()
                        + ";nextProgress = " + nextProgress + "; duration = " + duration);
                Animator progressAnimator = growAnimator.createProgressAnimator(startProgress, nextProgress,
                        duration, endListener);
                if (levelUp) {
                    // fill the bar to its end first, then run the animation of the new level
                    int max = growAnimator.progressBar.getMax();
                    int fillDuration = GrowProgressAnimator.calculateDuration(
                            growAnimator.progressBar.getProgress(), max);
                    // The fill listener holds the new-level animator and the end listener. If no
                    // fill animator is returned, nothing starts for this level up.
                    GrowAnimatorListener fillListener = new GrowAnimatorListener(growAnimator, progressAnimator,
                            endListener);
                    Animator fillAnimator = growAnimator.createProgressAnimator(
                            growAnimator.progressBar.getProgress(), max, fillDuration, fillListener);
                    if (fillAnimator != null) {
                        fillAnimator.start();
                    }
                } else if (progressAnimator != null) {
                    progressAnimator.start();
                } else if (bonusCounter != null) {
                    growAnimator.contentView.post(bonusCounter);
                } else {
                    growAnimator.showExp(growInfo);
                    growAnimator.showBonus(growInfo);
                    growAnimator.showProgress(growInfo);
                    growAnimator.showLevel(growInfo);
                }
            } else {
                // This branch covers the first info seen and an unchanged info: values are set
                // with no animation.
                growAnimator.showExp(growInfo);
                growAnimator.showBonus(growInfo);
                growAnimator.showProgress(growInfo);
                growAnimator.showLevel(growInfo);
            }
            // Updated before any animation ends, so the next call diffs against this value.
            growAnimator.lastInfo = growInfo;
        }
        // The badge reads the mission manager's grow info, not the argument. Null info or null
        // rewards count as 0, which hides the badge.
        GrowInfo growInfo2 = ServiceLocator.getMissionManager().getMyGrowInfo();
        int count = 0;
        if (growInfo2 != null && growInfo2.rewards != null) {
            count = growInfo2.rewards.size();
        }

        if (count > 0) {
            ToastUtil.showBadge((View) growInfoView);
        } else {
            ToastUtil.hideBadge((View) growInfoView);
        }

    }

    private void updateMissionGuide(String guide) {
        // An empty guide leaves the previous text in place.
        if (!StringUtils.isEmpty(guide)) {
            missionGuideView.setText(guide);
        }
    }

    /**
     * Three states, checked in order: a new mission update puts a drawable at the right of the
     * mission text and hides the dot; a rewards or routine update shows the dot with no drawable;
     * otherwise both are cleared.
     */
    private void updateMissionRedDot() {
        MissionManager missionManager = ServiceLocator.getMissionManager();
        if (missionManager.hasNewMissionUpdate()) {
            Drawable rightTopDrawable = getResources().getDrawable(2131231886);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first or it
            // would draw with empty bounds.
            rightTopDrawable.setBounds(0, 0,
                    rightTopDrawable.getIntrinsicWidth(),
                    rightTopDrawable.getIntrinsicHeight());

            missionTextView.setCompoundDrawables(null, null,
                    rightTopDrawable, null);

            missionRedDot.setVisibility(View.GONE);
        } else if (missionManager.hasMissionRewardsUpdate() || missionManager.hasRoutineMissionUpdate()) {
            missionTextView.setCompoundDrawables(null, null, null, null);
            missionRedDot.setVisibility(View.VISIBLE);
        } else {
            missionTextView.setCompoundDrawables(null, null, null, null);
            missionRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids with no case do nothing. Most cases open a page through IntentRouter with the host
        // activity.
        switch (v.getId()) {
            case R.id.linear_account_container:
                IntentRouter.toAccountInfo((Context) getActivity(),
                        ServiceLocator.getAccountManager().getMyAccount());
                break;
            case R.id.linear_container_game_circle:
                IntentRouter.toGameCircle((Context) getActivity(), ServiceLocator.getAccountManager().getMyUid(),
                        getString(2131624482));
                break;
            case R.id.fl_container_my_friends:
                IntentRouter.toMyFriends(getActivity());
                break;
            case R.id.linear_grow_container:
                IntentRouter.toGrowInfo(getActivity());
                break;
            case R.id.linear_raid_riches_container:
                IntentRouter.toRaidRiches(getActivity(), UserSession.getRaidRichesUrl());
                break;
            case R.id.linear_upgrade_container:
                // With a new version, the click marks it read, may show a dialog on HomeActivity,
                // then runs a silent check. Without one, it runs a check that first shows a toast.
                // Each path logs the has_new flag as 1 or 0.
                UpgradeInfo2 upgradeManager = ServiceLocator.getUpgradeManager();
                if (upgradeManager.hasNewAppVersion()) {
                    upgradeManager.markNewAppVersionRead();
                    UpgradeInfo alreadyUpgradeInfo = upgradeManager.getUpgradeInfo();
                    // A dialog is considered only when the stored upgrade info's version equals
                    // the latest version string; on a mismatch only the silent check runs.
                    if (alreadyUpgradeInfo != null && upgradeManager.getLatestVersionString()
                            .equals(alreadyUpgradeInfo.version)) {
                        // A downloaded, usable package leads to the install dialog, and an
                        // unusable one to the re-download dialog. With nothing downloaded, the
                        // new-version dialog is shown. Each dialog appears only when the host is
                        // HomeActivity.
                        if (upgradeManager.hasNewVersionDownloaded()) {
                            if (upgradeManager.isDownloadedPackageAvailable()) {
                                UpgradeInfo upgradeInfo = ServiceLocator.getUpgradeManager().getUpgradeInfo();
                                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                                    ((HomeActivity) getActivity()).showNewAppInstallDialog(upgradeInfo);
                                }
                            } else {
                                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                                    ((HomeActivity) getActivity()).showReDownloadDialog();
                                }
                            }
                        } else {
                            upgradeManager = ServiceLocator.getUpgradeManager();
                            if (upgradeManager.hasNewAppVersion()) {
                                UpgradeInfo upgradeInfo = upgradeManager.getUpgradeInfo();
                                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                                    ((HomeActivity) getActivity()).showNewAppVersionDialog(upgradeInfo);
                                }
                            }
                        }
                    }

                    checkUpgrade(false);
                    getContext();
                    EventTracker.trackEvent("640002230004", "has_new", "1");
                } else {
                    checkUpgrade(true);
                    getContext();
                    EventTracker.trackEvent("640002230004", "has_new", "0");
                }
                break;
            case R.id.linear_container_help:
                IntentRouter.toHelp(getActivity());
                break;
            case R.id.linear_container_settings:
                IntentRouter.toSettings(getActivity());
                break;
            case R.id.linear_container_feedback:
                IntentRouter.toFeedback(getActivity());
                break;
            case R.id.ll_grow_container:
                IntentRouter.toGrowCenter(getActivity());
                break;
            case R.id.btn_top_bar_right:
                IntentRouter.toSharePage(getActivity());
                break;
            case R.id.fl_container_common_setting:
                IntentRouter.toCommonSetting(getActivity());
                break;
            case R.id.linear_container_rating:
                IntentRouter.toRating(getActivity());
                break;
            case R.id.linear_score_container:
                IntentRouter.toMyScore(getActivity());
                break;
            case R.id.linear_container_mission:
                IntentRouter.toMission(getActivity());
                ActionTracker.trackAction(getActivity(), "my_mission", "");
                getActivity();
                EventTracker.trackEvent("64000060");
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when the fragment is hidden or shown within its activity, not on resume.
        super.onHiddenChanged(hidden);
        Log.i(logTag, "onHiddenChanged " + hidden);
        isVisibleToUser = !hidden;
        // On becoming visible, it rebuilds the raid-rich list and refreshes the download manager.
        if (isVisibleToUser) {
            updateRaidRiches();
            GameDownloadManager.getInstance().refresh();
        }
    }

    private void checkUpgrade(final boolean showDialog) {
        // check new version
        final UpgradeInfo2 upgradeManager = ServiceLocator.getUpgradeManager();
        // showDialog only controls the toast shown before the check. The check itself always runs,
        // with true as its first argument.
        if (showDialog) {
            ToastUtil.showToast(getActivity(), getString(2131624444));
        }

        // The callback receives this fragment twice, along with the manager it reports on.
        upgradeManager.checkUpgrade(true, new UpgradeCheckCallback(this, this, upgradeManager));
    }


    private void updateUserInfo(UserInfo2 user) {
        // A null user leaves every header view, including the version view, untouched.
        if (user != null) {
            ServiceLocator.getImageManager()
                    .loadSmallIcon(getActivity(), user.getAccount(), avatarView);
            String nickname = user.nickname;
            // Names longer than 10 characters keep their first 10 and gain an ellipsis. A
            // 12-character name becomes 10 plus "…", while exactly 10 stays as is.
            if (!StringUtils.isEmpty(nickname) && user.nickname.length() > 10) {
                nickname = user.nickname.substring(0, 10) + "…";
            }
            nicknameView.setText(nickname);

            // Special official contacts get a right-side drawable with 4dp padding. All others
            // have their compound drawables cleared, since the view may show an earlier account.
            if (ServiceLocator.getContactManager().isSpecialOfficialContact(user.getAccount())) {
                nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        2131232024, 0);
                nicknameView.setCompoundDrawablePadding(ToastUtil.dp2px(getActivity(), 4.0F));
            } else {
                nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        0, 0);
            }
            // Uses the alias unless it is blank, and falls back to the account name, before
            // formatting it into a string resource.
            String signature =
                    StringUtils.isBlank(user.alias) ? user.accountName : user.alias;
            signatureView.setText(getString(2131626436, signature));

            updateVersionView();
        }
    }

    private void updateVersionView() {
        // A pending new version swaps the version text for the badge. Otherwise it shows the
        // installed version name without its snapshot part.
        if (ServiceLocator.getUpgradeManager().hasNewAppVersion()) {
            versionView.setVisibility(View.GONE);
            newVersionBadgeView.setVisibility(View.VISIBLE);
        } else {
            versionView.setText(VersionUtil
                    .getLocalVer(getActivity()).getVersionNameWithoutSnapshot());
            newVersionBadgeView.setVisibility(View.GONE);
            versionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Refreshes every section on each resume, so data changed while the screen was away is
        // shown again.
        super.onResume();
        UserInfo2 userInfo = ServiceLocator.getAccountManager().getMyInfo();
        updateUserInfo(userInfo);
        updateGameCircleEntry();

        boolean hasNotch = NotchUtils.hasNotch();
        Resources resource = null;
        Resources resources = getActivity().getResources();
        boolean lowerApi = SystemUtils.hasLollipop();
        // The top padding is applied only when there is no notch and SystemUtils.hasLollipop() is
        // true; in every other case the top padding is 0, while the left and right padding stay
        // the same.
        if (!hasNotch && lowerApi) {
            contentContainerView.setPadding(resources.getDimensionPixelSize(
                    2131165766), resources.getDimensionPixelSize(
                    2131165768), resources.getDimensionPixelSize(
                    2131165767), 0);
        } else {
            contentContainerView.setPadding(resources.getDimensionPixelSize(
                    2131165766), 0, resources.getDimensionPixelSize(
                    2131165767), 0);
        }
        // The mission dot is refreshed before the grow info, which reads the same mission manager.
        updateMissionRedDot();
        GrowInfo growInfo = ServiceLocator.getMissionManager()
                .getMyGrowInfo();
        // 设置成长值信息
        updateGrowInfo(growInfo);

        String guide = ServiceLocator.getMissionManager().getMissionGuide();
        // 设置任务入口text
        updateMissionGuide(guide);

        updateDownloadState();

        updateTTMall();

        updatePointsText(GameDownloadManager.getInstance().getScore(), GameDownloadManager.getInstance().scoreText);

        // The score text is set only when grow info exists, so a null keeps the previous text.
        if (growInfo != null) {
            String score = growInfo.score + " 积分";
            scoreTextView.setText(score);
        }

        updateRaidRiches();

        // Only HomeActivity hosts get their loading view turned off.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showFragmentLoadingView(false);
        }

        updateMyScoreConfig();
        // Download data is refreshed only when the fragment is not hidden.
        if (isVisibleToUser) {
            GameDownloadManager.getInstance().refresh();
        }
    }

    private void updateMyScoreConfig() {
        // A non-empty config shows its text and adds top padding to the score label, with one
        // minimum container height; an empty config removes the padding, uses another dimension
        // for the height and hides the text.
        String config = ServiceLocator.getMutualBizManager().getMyScoreConfig();
        Log.i(logTag, "myScoreConfig: " + config);
        if (!StringUtils.isEmpty(config)) {
            scoreConfigView.setVisibility(View.VISIBLE);
            scoreConfigView.setText(config);
            scoreLabelView.setPadding(0, getResources().getDimensionPixelOffset(2131165764), 0, 0);
            scoreContainerView.setMinimumHeight(getResources().getDimensionPixelOffset(2131165261));
        } else {
            scoreLabelView.setPadding(0, 0, 0, 0);
            scoreContainerView.setMinimumHeight(getResources().getDimensionPixelOffset(2131165258));
            scoreConfigView.setVisibility(View.GONE);
        }
    }


    private void updateDownloadState() {
        // Does nothing unless the fragment is attached.
        if (isAdded()) {
            int downloadCountTotal = ServiceLocator.getGameManager()
                    .getDownloadingCount();
            boolean hasUpdate = ServiceLocator.getGameManager()
                    .hasDownloadUpdate();
            // An active download count wins: its number goes on the red point and the badge is
            // hidden. Next, a pending update shows the badge and hides the point; otherwise both
            // are hidden.
            if (downloadCountTotal > 0) {
                downloadBadgeView.setVisibility(View.GONE);
                downloadRedPoint.setNumber(downloadCountTotal);
            } else if (hasUpdate) {
                downloadBadgeView.setVisibility(View.VISIBLE);
                downloadRedPoint.setVisibility(View.GONE);
            } else {
                downloadBadgeView.setVisibility(View.GONE);
                downloadRedPoint.setVisibility(View.GONE);
            }
        }
    }

    private void updateGameCircleEntry() {
        // Skipped while detached; the null checks also cover calls made before onCreateView has
        // run.
        if (isAdded()) {
            boolean gameCircleEnabled = ServiceLocator.getGameCircleManager()
                    .isGameCircleEnabled();
            if (gameCircleEnabled) {
                if (gameCircleView != null) {
                    gameCircleView.setVisibility(View.VISIBLE);
                }
            } else {
                if (gameCircleView != null) {
                    gameCircleView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updatePointsText(int score, String scoreText) {
        // Formats with the default locale, so 120 and "x" give "120 x".
        pointsView.setText(String.format(Locale.getDefault(), "%d %s", score, scoreText));
    }
}
