/*
 * Builds the game circle home as one recycler view whose adapter keeps one section per row. Row 0
 * redraws on notifications, rows 1 to 3 hold recent-visit circles, hot circles and hot activities
 * in the adapter's dataMap, and my circles go through setMyCircleList. Each lifecycle pass first
 * paints the service's cached lists and then asks for fresh ones. The callbacks and event
 * listeners get this fragment and feed results back through the static methods. A progress view
 * covers the list until any section first gets a non-empty list.
 */
package com.rennonix.ga.client.user.gamecircles;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.recycler.TTRecyclerView;
import com.rennonix.ga.client.widget.summer.progress.HandleProgressView;
import com.rennonix.ga.model.gamecircle.CircleActivityDetail;
import com.rennonix.ga.model.gamecircle.CircleInfo;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent.IGameCircleJoinStatusChangeEvent;

import java.util.List;

import unnamed.DiscoveryNotificationListener;
import unnamed.GameCircleAdapter;
import unnamed.GameCircleService;
import unnamed.HotActivityHomeCallback;
import unnamed.HotCircleListCallback;
import unnamed.JoinStatusListener;
import unnamed.MyCircleListCallback;
import unnamed.RecentVisitCallback;
import unnamed.ServiceLocator;

public class GameCircleFragment extends BaseFragment {
    private TTRecyclerView recyclerView;
    private GameCircleAdapter adapter;
    private HandleProgressView progressView;

    /**
     * Both listeners are built with the fragment at construction, before any view exists, and are
     * registered in addEvents.
     */
    private IGameCircleJoinStatusChangeEvent joinStatusListener = new JoinStatusListener(this);
    private IDiscoveryNotificationEvent discoveryListener = new DiscoveryNotificationListener(this);

    public static void reloadMyCircles(GameCircleFragment fragment) {
        fragment.updateMyCircles(ServiceLocator.getGameCircleService().getMyCircleList());
    }

    public static void applyMyCircles(GameCircleFragment fragment, List list) {
        fragment.updateMyCircles(list);
    }

    public static void triggerNotifyRefresh(GameCircleFragment fragment) {
        fragment.refreshNotifications();
    }

    public static void applyHotActivities(GameCircleFragment fragment, List list) {
        fragment.updateHotActivities(list);
    }

    public static void applyHotCircles(GameCircleFragment fragment, List list) {
        fragment.updateHotCircles(list);
    }

    /**
     * All four isPending methods return the same paused flag and differ only in name.
     */
    public static boolean isPendingLoad(GameCircleFragment fragment) {
        return fragment.paused;
    }

    /**
     * Passing true hides the progress view, so a finished load removes the spinner even when every
     * list came back empty.
     */
    public static void showLoadComplete(GameCircleFragment fragment) {
        fragment.setProgressVisible(true);
    }

    public static void applyRecentVisits(GameCircleFragment fragment, List list) {
        fragment.updateRecentVisits(list);
    }

    public static boolean isPendingRefresh(GameCircleFragment fragment) {
        return fragment.paused;
    }

    public static boolean isPendingShow(GameCircleFragment fragment) {
        return fragment.paused;
    }

    public static boolean isPendingJoin(GameCircleFragment fragment) {
        return fragment.paused;
    }

    public static GameCircleFragment newInstance() {
        return new GameCircleFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_circle, container, false);
        this.recyclerView = (TTRecyclerView) view.findViewById(R.id.rv_game_circle);
        this.progressView = (HandleProgressView) view.findViewById(R.id.progress_view);
        // Progress starts visible and is only ever hidden afterwards; nothing in this class shows
        // it again.
        this.progressView.showProgress();
        this.adapter = new GameCircleAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached data is painted before the four requests go out, so the screen fills at once and
        // each callback later overwrites its own section.
        refreshAll();
        ServiceLocator.getGameCircleService().requestRecentVisitGameCircleList(new RecentVisitCallback(this, this));
        ServiceLocator.getGameCircleService().requestHotGameCircleList(new HotCircleListCallback(this, this));
        ServiceLocator.getGameCircleService().requestHotActivityHomePageList(new HotActivityHomeCallback(this, this));
        loadMyCircles();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume repaints from the cache too, so lists the service changed while paused appear
        // without a new request.
        refreshNotifications();
        refreshAll();
        // My circles are reloaded only when the service flag asks for it, and the flag is cleared
        // as soon as the request is sent, not when it completes.
        if (ServiceLocator.getGameCircleService().isNeedRefreshMyGameCircleListData()) {
            loadMyCircles();
            ServiceLocator.getGameCircleService().setIsNeedRefreshMyGameCircleListData(false);
        }
    }

    /**
     * All four lists are read before any section is updated; sections are then applied in row
     * order 1, 2, 3, with my circles last.
     */
    private void refreshAll() {
        GameCircleService gameCircleService = ServiceLocator.getGameCircleService();
        List<CircleInfo> myCircles = gameCircleService.getMyCircleList();
        List<CircleInfo> recentCircles = gameCircleService.getRecentVisitCircleList();
        List<CircleInfo> hotCircles = gameCircleService.getHotCircleList();
        List<CircleActivityDetail> hotActivities = gameCircleService.getHotActivityHomePageList();
        updateRecentVisits(recentCircles);
        updateHotCircles(hotCircles);
        updateHotActivities(hotActivities);
        updateMyCircles(myCircles);
    }

    private void updateHotActivities(List<CircleActivityDetail> activities) {
        // The dataMap key matches the adapter position that is redrawn, so key 3 with
        // notifyItemChanged(3) refreshes only the hot activity row; keys 1 and 2 follow the same
        // pattern.
        adapter.dataMap.put(3, activities);
        adapter.notifyItemChanged(3);
        // An empty list leaves the progress view as it is; a list with items hides it.
        setProgressVisible(!ListUtils.isEmpty(activities));
    }

    private void updateHotCircles(List<CircleInfo> circles) {
        adapter.dataMap.put(2, circles);
        adapter.notifyItemChanged(2);
        setProgressVisible(!ListUtils.isEmpty(circles));
    }

    private void updateRecentVisits(List<CircleInfo> recentCircles) {
        adapter.dataMap.put(1, recentCircles);
        adapter.notifyItemChanged(1);
        setProgressVisible(!ListUtils.isEmpty(recentCircles));
    }

    private void updateMyCircles(List<CircleInfo> circles) {
        // My circles use the adapter's own setter instead of dataMap, and this method makes no
        // notify call itself.
        adapter.setMyCircleList(circles);
        setProgressVisible(!ListUtils.isEmpty(circles));
    }

    // Hides the loading progress once any section has data
    private void setProgressVisible(boolean show) {
        if (show) {
            this.progressView.hideProgress();
        }
    }

    @Override
    public final void addEvents() {
        // Both handlers are registered with this fragment as their source.
        super.addEvents();
        EventCenter.addHandlerWithSource(this, discoveryListener);
        EventCenter.addHandlerWithSource(this, joinStatusListener);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    private void refreshNotifications() {
        // Only notify type 4 redraws row 0; any other type leaves it untouched.
        if (ServiceLocator.getTabNotifyService().getNotifyType() == 4) {
            this.adapter.notifyItemChanged(0);
        }
    }

    private void loadMyCircles() {
        ServiceLocator.getGameCircleService().requestMyCircleList(new MyCircleListCallback(this, this));
    }
}
