/*
 * Lists new-game circles in a pull-to-refresh list and offers joining one through
 * requestJoinNewGameCircle. onCreate sets up the title bar, list and adapter, fills the adapter
 * from the service's cached list and asks the service for fresh data through NewGameDataCallback.
 * Each resume reloads the adapter from the cache and, at most once per 300000 ms (five minutes)
 * across all instances, requests the list again; each pause marks the new-game tab read.
 * alertGoToCircleDialog shows a dialog whose two buttons share one listener carrying the circle
 * id.
 */
package com.rennonix.ga.client.gamecircles;

import android.os.Bundle;
import android.os.SystemClock;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.widget.summer.ListEmptyView;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.model.gamecircle.CircleInfo;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.NewGameDiscoveryHandler;
import unnamed.NewGameRefreshListener;
import unnamed.NewGameItemClickListener;
import unnamed.NewGameDataCallback;
import unnamed.JoinCircleCallback;
import unnamed.GoToCircleDialogListener;
import unnamed.NewGameAdapter;
import unnamed.TitleBarHelper;
import unnamed.CircleNavigator;
import unnamed.ServiceLocator;
import unnamed.GameCircleService;

public class NewGameActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance for the life of the process; starting at 0, the
     * first check passes unless the device booted less than five minutes ago.
     */
    private static long lastRefreshTime = 0;

    TitleBarHelper titleBarHelper;
    public PullToRefreshListView listView;
    public NewGameAdapter adapter;
    public ListEmptyView emptyView;

    public Set<Integer> pendingJoinCircleIds = new HashSet<>();

    IDiscoveryNotificationEvent discoveryNotificationEvent = new NewGameDiscoveryHandler(this);

    AdapterView.OnItemClickListener itemClickListener = new NewGameItemClickListener(this);

    /**
     * Held so the next alert can dismiss the previous dialog before showing a new one.
     */
    public SummerAlertDialogFragment goToCircleDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        titleBarHelper = new TitleBarHelper(this, true);
        titleBarHelper.setTitle(R.string.title_new_game);
        titleBarHelper.setRightButton("", null);
        // initView must run first, because initData uses the adapter and requestNewGameCircleList
        // uses emptyView.
        initView();
        initData();
    }

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, discoveryNotificationEvent);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.activity_layout_listView);
        listView.setLoadingDrawable(null);
        emptyView = (ListEmptyView) findViewById(android.R.id.empty);
        adapter = new NewGameAdapter(this);
        listView.setAdapter(adapter);
        // The list shows emptyView whenever the adapter has no items.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(new NewGameRefreshListener(this));
    }

    private void initData() {
        List<CircleInfo> newGameCircleList = ServiceLocator.getService(GameCircleService.class).getNewGameCircleList();
        adapter.setData(newGameCircleList);
        // The request counts as a refresh when the cache already has items, e.g. 3 cached circles
        // give true and an empty cache gives false; getNewGameCircleList must not return null or
        // isEmpty throws.
        requestNewGameCircleList(!newGameCircleList.isEmpty());
    }

    public final void requestNewGameCircleList(boolean isRefreshing) {
        // The empty view switches to its loading state before every request.
        emptyView.setShowLoading();
        ServiceLocator.getService(GameCircleService.class).requestNewGameCircleDynamicDataList(new NewGameDataCallback(this, this, isRefreshing));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is reloaded from the cache first; initData does not update lastRefreshTime,
        // so the first resume after onCreate may send a second request.
        refreshView();
        tryUpdateNewGameCircleList();
    }

    @Override
    public void onPause() {
        // The tab is marked read before the base pause handling runs.
        ServiceLocator.getService(GameCircleService.class).markTabNewGameRead();
        super.onPause();
    }

    public void tryUpdateNewGameCircleList() {
        // elapsedRealtime counts from boot and does not follow wall-clock changes, so a clock
        // reset cannot stall or force the throttle.
        long curTime = SystemClock.elapsedRealtime();
        // For example, with lastRefreshTime 1000000 a check at 1200000 (diff 200000) skips, and
        // one at 1300001 requests and stores the new time; a diff of exactly 300000 still skips.
        if (curTime - lastRefreshTime > 300000) {
            requestNewGameCircleList(true);
            lastRefreshTime = curTime;
        }
    }

    public final void requestJoinNewGameCircle(int circleId) {
        // joinCircle takes a list, so the single id is wrapped in a one-element list; the callback
        // gets the id separately.
        List<Integer> circleIds = new ArrayList<>();
        circleIds.add(circleId);
        ServiceLocator.getService(GameCircleService.class).joinCircle(circleIds, new JoinCircleCallback(this, this, circleId));
    }

    public final void alertGoToCircleDialog(int circleId) {
        String title = getString(R.string.join_circle_success_dialog_title);
        String content = getString(R.string.join_circle_success_dialog_content);
        String okText = getString(R.string.join_circle_success_dialog_ok);
        String cancelText = getString(R.string.join_circle_success_dialog_cancel);
        // Only one go-to-circle dialog stays open; an earlier one is dismissed before its
        // replacement is built.
        if (goToCircleDialog != null) {
            goToCircleDialog.dismiss();
        }
        goToCircleDialog = SummerAlertDialogFragment.newInstance(title, content, true);
        goToCircleDialog.positiveBtnText = okText;
        goToCircleDialog.negativeBtnText = cancelText;
        goToCircleDialog.cancelable = false;
        // One listener instance, built with the circle id, serves both the positive and negative
        // buttons.
        goToCircleDialog.positiveListener = goToCircleDialog.negativeListener = new GoToCircleDialogListener(this, circleId);
        goToCircleDialog.show(getSupportFragmentManager(), "");
    }

    public final void goToCircle(int circleId) {
        CircleNavigator.toGameCircle(this, circleId, 1);
    }

    /**
     * Reloads the adapter from the service's cached list only; no request is sent.
     */
    public final void refreshView() {
        List<CircleInfo> newGameCircleList = ServiceLocator.getService(GameCircleService.class).getNewGameCircleList();
        adapter.setData(newGameCircleList);
    }
}
