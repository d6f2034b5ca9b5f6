/*
 * Shows a paged, pull-to-refresh list of hot game circle activities, with an empty view that also
 * shows loading. Views and listeners are wired in onViewCreated, and the first load starts in
 * onActivityCreated, so the empty view exists before showLoading is called. The refresh listener,
 * the scroll listener and the hot activity callback receive this fragment and reach its page,
 * adapter, refresh layout and empty view through the static accessors.
 */
package com.rennonix.ga.client.user.gamecircles;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.recycler.TTRecyclerView;
import com.rennonix.ga.client.widget.summer.ListEmptyView;

import unnamed.ActivityListAdapter;
import unnamed.ActivityListRefreshListener;
import unnamed.ActivityListScrollListener;
import unnamed.HotActivityListCallback;
import unnamed.ServiceLocator;

public class GameCircleActivityListFragment extends BaseFragment {
    private ActivityListAdapter adapter;
    private ListEmptyView emptyView;
    private SwipeRefreshLayout refreshLayout;
    private TTRecyclerView recyclerView;
    /**
     * Current page index, read and written from outside the class through getPage and setPage.
     */
    private int page;
    public LinearLayoutManager layoutManager;

    public static int getPage(GameCircleActivityListFragment fragment) {
        return fragment.page;
    }

    /**
     * Returns the value it stores, so a caller can assign and use the new page in one expression.
     */
    public static int setPage(GameCircleActivityListFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    public static ActivityListAdapter getAdapter(GameCircleActivityListFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getRefreshLayout(GameCircleActivityListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static ListEmptyView getEmptyView(GameCircleActivityListFragment fragment) {
        return fragment.emptyView;
    }

    public static GameCircleActivityListFragment newInstance() {
        return new GameCircleActivityListFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_circle_activity_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (TTRecyclerView) view.findViewById(R.id.rv_activity_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        emptyView = (ListEmptyView) view.findViewById(R.id.empty_view);
        recyclerView.setEmptyView(emptyView);
        adapter = new ActivityListAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);

        // The spinner's end offset is 24 dp converted to pixels and truncated by the cast: at a
        // density of 1.5 that is 36 px, and at 2.75 it is 66.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        refreshLayout.setOnRefreshListener(new ActivityListRefreshListener(this));

        recyclerView.addOnScrollListener(new ActivityListScrollListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadHotActivities();
    }

    public static String getEmptyHint() {
        return "没有活动数据";
    }

    public final void loadHotActivities() {
        emptyView.showLoading();
        // Page 0 is requested whatever the page field holds, so each call reloads from the first
        // page.
        ServiceLocator.getGameCircleService().requestHotActivityList(0, new HotActivityListCallback(this, this));
    }
}
