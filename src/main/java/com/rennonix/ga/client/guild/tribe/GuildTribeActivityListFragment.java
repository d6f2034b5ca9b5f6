/*
 * Shows a vertical list of guild activities with pull-to-refresh. The views are wired once in
 * onViewCreated, and each onResume shows the progress indicator and requests the list from the
 * guild manager. The scroll listener, refresh listener and request callback are each constructed
 * with this fragment, and the adapter, layout manager, refresh layout and loading view are public
 * fields that other classes can reach.
 */
package com.rennonix.ga.client.guild.tribe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.ProgressIndicator;
import unnamed.ServiceLocator;
import unnamed.TribeActivityCallback;
import unnamed.TribeAdapter;
import unnamed.TribeRefreshListener;
import unnamed.TribeScrollListener;

public class GuildTribeActivityListFragment extends BaseFragment {

    RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressIndicator loadingView;

    public TribeAdapter tribeAdapter;

    private int scrollDistance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tribe_activity_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.tribe_activity_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new TribeScrollListener(this));

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        loadingView = (ProgressIndicator) view.findViewById(R.id.loading_view);

        // The adapter receives the RecyclerView itself as well as the activity.
        tribeAdapter = new TribeAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(tribeAdapter);

        // The end offset converts 24 dp to pixels with the current display metrics, so on a screen
        // of density 2.0 the refresh spinner settles 48 px from the top; the start offset is 0 and
        // scaling is off.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_scheme_color));
        swipeRefreshLayout.setOnRefreshListener(new TribeRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the load runs in onResume rather than once at creation, the list is fetched
        // again each time the fragment returns to the foreground.
        loadTribeActivities();
    }

    private void loadTribeActivities() {
        // The indicator is started before the request is sent; this class never stops it itself.
        loadingView.startLoading();
        ServiceLocator.getGuildManager().requestGuildTribeActivityList(new TribeActivityCallback(this, this), 0, 0);
    }

}
