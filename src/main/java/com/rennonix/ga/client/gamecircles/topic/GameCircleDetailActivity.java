/*
 * Hosts the detail screen of one game circle, built from the circle id and source page read from
 * the launching intent. The title bar shows follow/unfollow text and a refresh action, and the
 * body is a GameCircleDetailFragment. Title-bar menu clicks, activity results and new intents are
 * passed into that fragment, found by container id, and from there into its tab fragments. The
 * followed flag is shared state, set from the cached circle info and from subscribe callbacks, and
 * it decides the toolbar text and color. Resume and pause bracket usage-time tracking, and pause
 * also marks the circle read.
 */
package com.rennonix.ga.client.gamecircles.topic;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithITStyleActivity;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailTabBaseFragment;
import com.rennonix.ga.client.gamecircles.detail.dynamic.DynamicTopicFragment;
import com.rennonix.ga.client.gamecircles.detail.hot.HotTopicFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionTracker;
import unnamed.AppBehaviorType;
import unnamed.CancelListener;
import unnamed.CircleDetailCallbacks;
import unnamed.ConfirmListener;
import unnamed.EventTracker;
import unnamed.GameCircleService;
import unnamed.IntentRouter;
import unnamed.JoinCircleCallback;
import app.common.Logger;
import unnamed.MenuItem;
import unnamed.PageNames;
import unnamed.ServiceLocator;
import unnamed.ToolbarConfig;
import unnamed.TopicPagerAdapter;

public class GameCircleDetailActivity extends TextTitleBarWithITStyleActivity implements CircleDetailCallbacks {
    private static final String[] rightActions = new String[]{"RIGHT_ACTION_FOLLOW", "RIGHT_ACTION_REFRESH"};
    private int fromPage;
    private int circleId;
    /**
     * Cached follow state; it keeps its previous value whenever the service has no cached info for
     * the circle.
     */
    private boolean followed;
    /**
     * Defaults to true when the launching intent has no back_to_home extra, so back navigation
     * also opens home unless the caller turns it off.
     */
    private boolean backToHome = true;
    private int tabPosition = 0;

    @Override
    protected void configTitleBar(ToolbarConfig config) {
        config.setTitle(this.getString(2131624985));
        config.setRightIcon(2131231779);
        // Follow text and color come from the cached circle info, so circleId should already be
        // set when the title bar is configured.
        this.updateFollowStatus(config);
        config.setBackgroundColorRes(2131100070);
    }

    /**
     * Refreshes followed from the service cache when an entry exists, then writes matching text
     * and color into the given toolbar. With no cached entry, the toolbar shows the last known
     * state, which is false at first.
     */
    private void updateFollowStatus(ToolbarConfig config) {
        GameCircleService service = ServiceLocator.getGameCircleService();

        CircleInfo info = service.getCircleDetailInfo(this.circleId);
        if(info != null) {
            this.followed = info.isFollow();
        }

        config.setRightText(this.getFollowStatusText(this.followed));
        config.setRightTextColor(this.getFollowStatusColor(this.followed));
    }

    /**
     * Public form that applies the same update to the activity's own toolbar; it runs on every
     * resume.
     */
    public void updateFollowStatus() {
        this.updateFollowStatus(this.getToolbar());
    }

    @Override
    public void onMenuItemClick(int position, MenuItem item, View view) {
        // Item id 1 toggles following and 2 refreshes the current tab; any other id is only
        // logged.
        switch(item.id) {
        case 1:
            this.onSubscribeClick();
            break;
        case 2:
            this.refreshOnclick();
            break;
        default:
            Logger.log(this.logTag, "can not find item id %d", item.id);
        }

    }

    @Override
    public void onSubscribeStatusChange(boolean subscribed) {
        // The toolbar changes only when the state actually changes, so repeated callbacks with the
        // same value do nothing.
        if(this.followed != subscribed) {
            this.followed = subscribed;
            this.getToolbar().setRightText(this.getFollowStatusText(subscribed));
            this.getToolbar().setRightTextColor(this.getFollowStatusColor(subscribed));
        }

    }

    @Override
    public void onSubscribeAnnouncementCircleStatus(boolean isSubscribed) {
    }

    private String getFollowStatusText(boolean isFollowed) {
        return isFollowed?this.getString(2131624990):this.getString(2131624989);
    }

    private int getFollowStatusColor(boolean isFollowed) {
        return isFollowed?2131099914:2131099942;
    }

    @Override
    public Fragment onFragmentCreate() {
        // Reports entering the circle each time the fragment is built, then creates it from the
        // circleId and fromPage stored by handleIntentData.
        ServiceLocator.getAppBehaviorService().reportAppBehavior(AppBehaviorType.ENTER_CIRCLE, null);
        return GameCircleDetailFragment.newInstance(this.circleId, this.fromPage);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Runs the base handling first, then pushes the current circleId and fromPage into the
        // existing fragment instead of building a new one.
        super.onNewIntent(intent);
        this.updateFragment();
    }

    @Override
    public void handleIntent(Intent intent) {
        // Extras are read before the service lookup because the lookup needs circleId.
        this.handleIntentData();
        GameCircleService us = ServiceLocator.getGameCircleService();
        CircleInfo info = us.getCircleDetailInfo(this.circleId);
        // The tracking label is the circle name when cached info has a non-empty name, otherwise
        // the numeric id as text; for example, circle 25 with nothing cached is logged as 25.
        String cid = String.valueOf(this.circleId);
        if(info != null && !TextUtils.isEmpty(info.name)) {
            cid = info.name;
            this.followed = info.isFollow();
        }

        ActionTracker.trackEvent(this, "game_circle_page_view", cid);
        EventTracker.report("64000117", "label", cid);
    }

    /**
     * Reads from getIntent(), the activity's current intent; circleId and fromPage fall back to 0
     * when their extras are missing.
     */
    private void handleIntentData() {
        this.backToHome = this.getIntent().getBooleanExtra("back_to_home", true);
        this.circleId = this.getIntent().getIntExtra("circle_id", 0);
        this.fromPage = this.getIntent().getIntExtra("com.rennonix.ga.client.util.intent.extra.frompage", 0);
    }

    /**
     * Removing the extra after use makes the tab switch happen once per intent, so a later resume
     * with the same intent does not move the pager back to that tab.
     */
    private void checkCurrentItem(Intent intent) {
        if(intent != null && intent.hasExtra("tab_position")) {
            this.tabPosition = intent.getIntExtra("tab_position", 0);
            intent.removeExtra("tab_position");
            this.setGameCircleTab(this.tabPosition);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.checkCurrentItem(this.getIntent());
        // Both trackers started here are ended in onPause, with the label built the same way: the
        // name if cached, else the id.
        ActionTracker.trackStart(this, "game_circle_use", this.getClass().getSimpleName());
        CircleInfo info = ServiceLocator.getGameCircleService().getCircleDetailInfo(this.circleId);
        ActionTracker.trackStart(this, "game_circle_use_time", info != null ? info.name : String.valueOf(this.circleId));
        // Re-reads the follow state on every resume, so a change made on another screen shows in
        // the toolbar.
        this.updateFollowStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        ActionTracker.trackEnd(this, "game_circle_use", this.getClass().getSimpleName());
        // Leaving the screen marks the circle read and records it as the circle last visited.
        ServiceLocator.getCircleReadService().markCircleReadById(this.circleId);
        ServiceLocator.getGameCircleService().setCurrentVisitGameCircle(this.circleId);
        CircleInfo info = ServiceLocator.getGameCircleService().getCircleDetailInfo(this.circleId);
        ActionTracker.trackEnd(this, "game_circle_use_time", info != null ? info.name : String.valueOf(this.circleId));
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void addEvents() {
        super.addEvents();
    }

    private GameCircleDetailFragment getGameCircleDetailFragment() {
        // Returns null when the container holds nothing or a different fragment type, which is why
        // every caller checks for null.
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(2131296369);
        return fragment instanceof GameCircleDetailFragment?(GameCircleDetailFragment)fragment:null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with resultCode -1 (RESULT_OK) are handled. Request code 3 needs no data,
        // but every other branch reads extras, so data must be non-null for them. A delete result
        // (action_id 16) is recognised for any request code, and a send result only for request
        // code 0 without that action.
        if(resultCode == -1 && (requestCode == 3 || data != null)) {
            if(requestCode == 3) {
                this.updateRecruitResult();
            } else if(data.getIntExtra("action_id", 0) == 16) {
                int topicId = data.getIntExtra("topic_id", 0);
                int gcId = data.getIntExtra("circle_id", 0);
                this.updateForDeleteResult(gcId, topicId);
            } else if(requestCode == 0) {
                int topicId1 = data.getIntExtra("topic_id", 0);
                this.updateForSendResult(topicId1);
            }
        }

        // The base handler always runs, after any local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateRecruitResult() {
        GameCircleDetailFragment fragment = this.getGameCircleDetailFragment();
        // Only circles with circleType 1 refresh the tab at pager position 1 when request 3
        // returns.
        if(fragment != null && fragment.circleType == 1) {
            GameCircleDetailTabBaseFragment recruitFragment = fragment.tabAdapter.getFragment(1);
            if(recruitFragment != null) {
                recruitFragment.refreshData();
            }
        }

    }

    private void updateForDeleteResult(int circleId, int topicId) {
        GameCircleDetailFragment fragment = this.getGameCircleDetailFragment();
        if(fragment != null) {
            // Hot topics sit at tab 1, or at tab 2 when circleType is 1. For example, a delete in
            // a type 1 circle goes to tabs 0 and 2, and in any other type to tabs 0 and 1.
            int index = 1;
            if(fragment.circleType == 1) {
                index = 2;
            }

            // Each tab is type-checked, so a tab of another class at that index is skipped.
            GameCircleDetailTabBaseFragment dynamicFragment = fragment.tabAdapter.getFragment(0);
            if(dynamicFragment instanceof DynamicTopicFragment) {
                ((DynamicTopicFragment)dynamicFragment).handleDeleteResult(circleId, topicId);
            }

            GameCircleDetailTabBaseFragment hotFragment = fragment.tabAdapter.getFragment(index);
            if(hotFragment instanceof HotTopicFragment) {
                ((HotTopicFragment)hotFragment).handleDeleteResult(circleId, topicId);
            }
        }

    }

    private void updateForSendResult(int topicId) {
        GameCircleDetailFragment fragment = this.getGameCircleDetailFragment();
        if(fragment != null) {
            // A newly sent topic only affects the dynamic list at tab 0.
            GameCircleDetailTabBaseFragment dynamicFragment = fragment.tabAdapter.getFragment(0);
            if(dynamicFragment instanceof DynamicTopicFragment) {
                ((DynamicTopicFragment)dynamicFragment).handleSendResult(topicId);
            }
        }

    }

    private void onSubscribeClick() {
        GameCircleDetailFragment fragment = this.getGameCircleDetailFragment();
        if(fragment != null) {
            if(fragment.circleInfo != null) {
                // Unfollowing asks for confirmation first; any dialog still showing is dismissed,
                // so only one is open at a time.
                if(fragment.circleInfo.isFollow()) {
                    if(fragment.alertDialog != null) {
                        fragment.alertDialog.dismiss();
                    }

                    fragment.alertDialog = SummerAlertDialogFragment.newInstance(fragment.getString(2131624621), fragment.getString(2131624538), true);
                    fragment.alertDialog.positiveBtnText = fragment.getString(2131623970);
                    fragment.alertDialog.negativeBtnText = fragment.getString(2131626310);
                    fragment.alertDialog.positiveListener = new ConfirmListener(fragment);
                    fragment.alertDialog.negativeListener = new CancelListener(fragment);
                    fragment.alertDialog.show(fragment.getFragmentManager(), null);
                } else {
                    // Following goes straight to the service with a one-element id list, after the
                    // refresh indicator is started.
                    fragment.startRefreshing();
                    List<Integer> cids = new ArrayList<>();
                    cids.add(Integer.valueOf(fragment.circleId));
                    JoinCircleCallback joinCircleCallback = new JoinCircleCallback(fragment, fragment);
                    ServiceLocator.getGameCircleService().joinCircle(cids, joinCircleCallback);
                }
            } else {
                Log.i(GameCircleDetailFragment.TAG, "on flow game circle click but circleInfo is null");
            }
        }

    }

    private void refreshOnclick() {
        GameCircleDetailFragment fragment = this.getGameCircleDetailFragment();
        if(fragment != null) {
            // Skipped while a swipe refresh is already running, so a second tap does not start a
            // duplicate load.
            if(!fragment.swipeRefreshLayout.isRefreshing()) {
                fragment.refreshCurrentTab();
            }

        }
    }

    private void updateFragment() {
        GameCircleDetailFragment fragment = this.getGameCircleDetailFragment();
        if(fragment != null) {
            int circleId = this.circleId;
            int fromPage = this.fromPage;
            // Circle details are reloaded only when the new id differs from the fragment's; for
            // the same id, only the request and the tab updates below run.
            if(fragment.circleId != circleId) {
                fragment.circleId = circleId;
                fragment.circleInfo = ServiceLocator.getGameCircleService().getCircleDetailInfo(circleId);
                if(fragment.circleInfo != null) {
                    fragment.hasWelfare = fragment.circleInfo.hasWelfare;
                    fragment.updateTypeAndWelfare(fragment.circleInfo.type, fragment.hasWelfare);
                    if(fragment.circleInfo.gameInfo != null) {
                        fragment.gameId = fragment.circleInfo.gameInfo.gameId;
                    }
                } else {
                    // Without cached detail info, the fragment assumes welfare is present and
                    // takes type and game id from the sync cache when it has an entry; the header
                    // then receives null info.
                    fragment.hasWelfare = true;
                    CircleInfo syncCircleInfo = ServiceLocator.getGameCircleService().getSyncCircleInfo(fragment.circleId);
                    if(syncCircleInfo != null) {
                        fragment.updateTypeAndWelfare(syncCircleInfo.type, fragment.hasWelfare);
                        if(syncCircleInfo.gameInfo != null) {
                            fragment.gameId = syncCircleInfo.gameInfo.gameId;
                        }
                    }
                }

                fragment.header.setCircleInfo(fragment.circleInfo);
            }

            // Runs for every new intent, whether or not the circle changed. Each tab then gets the
            // circle id, the fragment's game id and the source page.
            fragment.requestCircleDetail(circleId);
            fragment.userFrom = fromPage;
            TopicPagerAdapter pagerAdapter = fragment.tabAdapter;
            // gameId is read after the branch above, so tabs get the value just updated, or the
            // earlier one if no info was found.
            int gameId = fragment.gameId;
            Log.d(TopicPagerAdapter.TAG, "GameCircleDetail onNewIntent RefreshPager");
            for(GameCircleDetailTabBaseFragment tabFragment : pagerAdapter.fragments) {
                tabFragment.onNewIntent(circleId, gameId, fromPage);
            }
        }

    }

    public void setGameCircleTab(int pos) {
        GameCircleDetailFragment fragment = this.getGameCircleDetailFragment();
        // Positions at or beyond the tab count are ignored; smaller values go to the pager as
        // given.
        if(fragment != null && pos < fragment.tabAdapter.getCount()) {
            fragment.viewPager.setCurrentItem(pos);
        }

    }

    @Override
    public String getCustomName() {
        return PageNames.GAME_CIRCLE_DETAIL;
    }

    @Override
    public void onBackPressed() {
        // When backToHome is set, the home screen is opened, and the default back handling still
        // runs afterwards.
        if(this.backToHome) {
            IntentRouter.goHome(this);
        }

        super.onBackPressed();
    }
}
