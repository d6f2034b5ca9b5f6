/*
 * Builds the game-circles screen: a notification area that shows one of a recommend marker, a
 * topic or activity circle icon, or an unread count, plus a new-game tile, an empty-notice text, a
 * mall tile and a child banner fragment. onCreateView caches the views, onActivityCreated fetches
 * the game-circle and string-table services, and onResume redraws the sections from those
 * services. Handlers and listeners built with this fragment reach its private refresh and show
 * methods through the public static forwarders, so an event can redraw one section. When a
 * circle's detail is not cached, requestCircleDetail passes the service a callback carrying this
 * fragment and a type code: 1 or 2 from the notification area, 3 from the new-game tile.
 */
package com.rennonix.ga.client.gamecircles;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.model.gamecircle.CircleInfo;
import com.rennonix.ga.service.config.stringtable.IStringTableEvent;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent;
import com.rennonix.ga.service.mutualbiz.ITTMallEvent;

import unnamed.GameCircleEntryView;
import unnamed.TTMallClickListener;
import unnamed.GameCircleJoinHandler;
import unnamed.GameCircleLeaveHandler;
import unnamed.TTMallEventHandler;
import unnamed.StringTableEventHandler;
import unnamed.GameCircleNewMessageHandler;
import unnamed.DiscoveryNotificationHandler;
import unnamed.CircleDetailCallback;
import unnamed.GameCirclesClickListener;
import unnamed.GameCircleEntryHolder;
import unnamed.ServiceLocator;
import unnamed.StringTableService;
import unnamed.GameCircleService;
import unnamed.GameIconLoader;
import unnamed.AppBehaviorReporter;

@Deprecated
public class GameCirclesFragment extends BaseFragment {

    /**
     * Created in onCreateView over the game_entries view and refreshed on every onResume.
     */
    public GameCircleEntryHolder gameCircleEntryHolder;
    /**
     * Created in onViewCreated from the root view and refreshed on every onResume after the entry
     * holder.
     */
    public GameCircleEntryView gameCircleEntryView;

    private View activityIconContainer;
    private View topicIconContainer;
    private TextView unreadCountView;
    private TextView emptyNotifyView;
    private View recommendView;
    private RoundedImageView topicIconView;
    private RoundedImageView activityIconView;

    // 新出爆款游戏
    private View newGameContainer;
    private RoundedImageView newGameIconView;
    private TextView newGameNameView;
    private TextView newGameEmptyView;
    /**
     * Package-visible mall text views, written by refreshTTMall with the reporter's title and
     * subtitle.
     */
    TextView ttMallTitleView;
    TextView ttMallSubTitleView;
    private View ttMallContainer;
    /**
     * These four handlers are made once with the fragment and registered in addEvents; the join
     * and leave handlers there are instead created anew on each addEvents call.
     */
    private ITTMallEvent ttMallEvent = new TTMallEventHandler(this);
    private IStringTableEvent stringTableEvent = new StringTableEventHandler(this);
    private IGameCircleEvent.IGameCircleNewMessage gameCircleNewMessageEvent = new GameCircleNewMessageHandler(this);
    private IDiscoveryNotificationEvent discoveryNotificationEvent = new DiscoveryNotificationHandler(this);

    /**
     * Null until onActivityCreated; refreshNotificationEmpty, refreshNotifyStatus and
     * refreshNewGame dereference them, so none of these may run before that point.
     */
    GameCircleService gameCircleService;
    StringTableService stringTableService;

    /**
     * One listener instance is shared by the remember-me, recall and party entries.
     */
    View.OnClickListener clickListener = new GameCirclesClickListener(this);

    // Entry points for the handlers and listeners outside this package
    public static void refreshTTMall(GameCirclesFragment fragment) {
        fragment.refreshTTMall();
    }

    public static void showTopicCircleIcon(GameCirclesFragment fragment, CircleInfo info) {
        fragment.showTopicCircleIcon(info);
    }

    public static void refreshNotificationEmpty(GameCirclesFragment fragment) {
        fragment.refreshNotificationEmpty();
    }

    public static void showActivityCircleIcon(GameCirclesFragment fragment, CircleInfo info) {
        fragment.showActivityCircleIcon(info);
    }

    public static void refreshNewGame(GameCirclesFragment fragment) {
        fragment.refreshNewGame();
    }

    public static void showNewGame(GameCirclesFragment fragment, CircleInfo info) {
        fragment.showNewGame(info);
    }

    public static void refreshNotifyStatus(GameCirclesFragment fragment) {
        fragment.refreshNotifyStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.game_circles_fragment, container, false);
        rootView.findViewById(R.id.game_remember_me_entry).setOnClickListener(clickListener);
        rootView.findViewById(R.id.game_recall_entry).setOnClickListener(clickListener);
        rootView.findViewById(R.id.game_party_entry).setOnClickListener(clickListener);

        topicIconContainer = rootView.findViewById(R.id.topic_icon_container);
        topicIconView = (RoundedImageView) rootView.findViewById(R.id.topic_icon);
        activityIconContainer = rootView.findViewById(R.id.activity_icon_container);
        unreadCountView = (TextView) rootView.findViewById(R.id.unread_count);
        activityIconView = (RoundedImageView) rootView.findViewById(R.id.activity_icon);
        recommendView = rootView.findViewById(R.id.topic_recommend_icon);
        emptyNotifyView = (TextView) rootView.findViewById(R.id.game_circle_notification_empty);

        newGameContainer = rootView.findViewById(R.id.game_new_game_container);
        newGameIconView = (RoundedImageView) rootView.findViewById(R.id.game_new_game_icon);
        newGameNameView = (TextView) rootView.findViewById(R.id.game_new_game_name);
        newGameEmptyView = (TextView) rootView.findViewById(R.id.game_new_game_empty);

        // The banner is added only on a fresh creation; after a restore the child fragment manager
        // recreates the saved banner, so adding again would stack a second one.
        if (savedInstanceState == null) {
            ActivityBannerFragment activityBannerFragment = ActivityBannerFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.game_circle_activity_banner_container, activityBannerFragment).commit();
        }
        ttMallContainer = rootView.findViewById(R.id.game_tt_mall_container);
        // Both mall text views are looked up inside ttMallContainer, so the container must be
        // found first.
        ttMallTitleView = (TextView) ttMallContainer.findViewById(R.id.game_tt_mall_title);
        ttMallSubTitleView = (TextView) ttMallContainer.findViewById(R.id.game_tt_mall_sub_title);
        gameCircleEntryHolder = new GameCircleEntryHolder(getActivity(), rootView.findViewById(R.id.game_entries));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gameCircleEntryView = new GameCircleEntryView(getActivity(), view);
    }

    /**
     * Reads title and subtitle from AppBehaviorReporter on every call and sets a new click
     * listener each time, replacing the one set before.
     */
    private void refreshTTMall() {
        String bright1 = ServiceLocator.getService(AppBehaviorReporter.class).getTTMallTitle();
        String bright2 = ServiceLocator.getService(AppBehaviorReporter.class).getTTMallSubTitle();
        ttMallTitleView.setText(bright1);
        ttMallSubTitleView.setText(bright2);
        ttMallContainer.setOnClickListener(new TTMallClickListener(this));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Fragment lifecycle calls this before onResume, so the refresh calls made there see
        // both services.
        gameCircleService = ServiceLocator.getService(GameCircleService.class);
        stringTableService = ServiceLocator.getService(StringTableService.class);
    }

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, gameCircleNewMessageEvent);
        EventCenter.addHandlerWithSource(this, discoveryNotificationEvent);
        EventCenter.addHandlerWithSource(this, stringTableEvent);
        EventCenter.addHandlerWithSource(this, ttMallEvent);
        // Unlike the four held handlers, these two are built fresh on each registration and are
        // not kept in fields.
        EventCenter.addHandlerWithSource(this, new GameCircleJoinHandler(this));
        EventCenter.addHandlerWithSource(this, new GameCircleLeaveHandler(this));
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    /**
     * The empty-notice text comes from the string table by description; TextUtils.isEmpty treats
     * null and "" alike, so either one clears and hides the view, and any other text is shown.
     */
    private void refreshNotificationEmpty() {
        String empty = stringTableService.getTableComponentByDescription("str_circle_notification_empty");
        if (TextUtils.isEmpty(empty)) {
            emptyNotifyView.setText("");
            emptyNotifyView.setVisibility(View.GONE);
        } else {
            emptyNotifyView.setText(empty);
            emptyNotifyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks one indicator for the notification area from the service's notify type.
     */
    private void refreshNotifyStatus() {
        int type = gameCircleService.getNotifyType();
        int circleId;
        // Type 2 takes the newest activity circle; every other type, 0 and 4 included, takes the
        // newest topic circle, though only types 1 and 2 read circleId.
        if (type == 2) {
            circleId = gameCircleService.getNewestCircleIdByTypeActivity();
        } else {
            circleId = gameCircleService.getNewestCircleIdByTypeTopic();
        }

        // All four indicators are hidden first so that only the one chosen below can be visible;
        // otherwise a previous type's indicator would stay on screen.
        activityIconContainer.setVisibility(View.GONE);
        unreadCountView.setVisibility(View.GONE);
        topicIconContainer.setVisibility(View.GONE);
        recommendView.setVisibility(View.GONE);

        // 0: recommend, 1: topic, 2: activity, 4: unread messages
        switch (type) {
            case 0:
                GameCircleService circleDynamicService = ServiceLocator.getService(GameCircleService.class);
                // The marker is shown only when the service reports a recommendation; otherwise
                // all indicators stay hidden.
                if (circleDynamicService.haveRecommend()) {
                    recommendView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
            case 2:
                // A circle id of zero or less leaves both icon containers hidden.
                if (circleId > 0) {
                    CircleInfo info = ServiceLocator.getService(GameCircleService.class).getCircleDetailInfo(circleId);
                    // On a cache miss the detail is fetched asynchronously with the same type; for
                    // example type 2 and id 15 with no cached info calls requestCircleDetail(15,
                    // 2).
                    if (info == null) {
                        requestCircleDetail(circleId, type);
                    } else {
                        if (type == 2) {
                            showActivityCircleIcon(info);
                        } else if (type == 1) {
                            showTopicCircleIcon(info);
                        }
                    }
                }
                break;
            case 4:
                int unread = ServiceLocator.getService(GameCircleService.class).getUnReadMessageCount();
                // A positive count such as 7 is shown as the text "7"; zero or a negative count
                // keeps the view hidden.
                if (unread > 0) {
                    unreadCountView.setVisibility(View.VISIBLE);
                    unreadCountView.setText(String.valueOf(unread));
                } else {
                    unreadCountView.setVisibility(View.GONE);
                }
                break;
            // Type 3 or any other value leaves every indicator hidden.
            default:
                break;
        }
    }

    /**
     * The container is shown even for a null info; the icon is loaded only when info is present,
     * so the view keeps whatever image it had.
     */
    private void showTopicCircleIcon(CircleInfo info) {
        topicIconContainer.setVisibility(View.VISIBLE);
        if (info != null) {
            ServiceLocator.getService(GameIconLoader.class).loadGameIcon(getActivity(), info.iconUrl, topicIconView);
        }
    }

    private void showActivityCircleIcon(CircleInfo info) {
        activityIconContainer.setVisibility(View.VISIBLE);
        if (info != null) {
            ServiceLocator.getService(GameIconLoader.class).loadGameIcon(getActivity(), info.iconUrl, activityIconView);
        }
    }

    /**
     * The tile is hidden first; with no update the string-table text fills the empty view, and
     * with an update the tile is shown at once from a cached detail or later through a type-3
     * request.
     */
    private void refreshNewGame() {
        boolean hasNewGame = gameCircleService.hasNewGameUpdate();
        newGameContainer.setVisibility(View.GONE);
        if (!hasNewGame) {
            newGameEmptyView.setVisibility(View.VISIBLE);
            String empty = stringTableService.getTableComponentByDescription("str_new_game_notification_empty");
            newGameEmptyView.setText(empty);
        } else {
            int circleId = gameCircleService.getNewGameId();
            // A new-game id of zero or less leaves the tile hidden and the empty view as it was.
            if (circleId > 0) {
                CircleInfo info = ServiceLocator.getService(GameCircleService.class).getCircleDetailInfo(circleId);
                if (info != null) {
                    showNewGame(info);
                } else {
                    requestCircleDetail(circleId, 3);
                }
            }
        }
    }

    /**
     * info must be non-null, since its iconUrl and name are read without a check; the tile is
     * shown and the empty text hidden, the reverse of refreshNewGame's no-update branch.
     */
    private void showNewGame(CircleInfo info) {
        ServiceLocator.getService(GameIconLoader.class).loadGameIcon(getActivity(), info.iconUrl, newGameIconView);
        newGameNameView.setText(info.name);
        newGameContainer.setVisibility(View.VISIBLE);
        newGameEmptyView.setVisibility(View.GONE);
    }

    private void requestCircleDetail(int circleId, int type) {
        // The callback receives this fragment twice and the type, so its result handling can pick
        // which section to show.
        ServiceLocator.getService(GameCircleService.class).requestCircleDetailInfo(circleId, new CircleDetailCallback(this, this, type));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each refresh reads the services cached in onActivityCreated; the two entry refreshes run
        // last, holder before view.
        refreshNotifyStatus();
        refreshNewGame();
        refreshNotificationEmpty();
        refreshTTMall();
        gameCircleEntryHolder.refresh();
        gameCircleEntryView.refresh();
    }
}
