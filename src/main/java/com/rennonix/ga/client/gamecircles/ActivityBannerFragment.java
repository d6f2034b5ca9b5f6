/*
 * A fragment that lists the game service's activity banners as text rows and rebuilds them on each
 * game tab list change. In addEvents it registers itself as a handler, with itself as the source,
 * and asks for that source to be removed on pause. onResume rebuilds the rows directly, so changes
 * made while the fragment was paused still show.
 */
package com.rennonix.ga.client.gamecircles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.service.game.IGameEvent;

import java.util.List;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/**
 * The game tab's activity banners (from the game service's last read of the tab); a tap opens
 * the banner's page. Hidden while there is none.
 */
public class ActivityBannerFragment extends BaseFragment implements IGameEvent.IGameTabListChange {

    private LinearLayout container;

    public static ActivityBannerFragment newInstance() {
        return new ActivityBannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_banner, parent, false);
        container = (LinearLayout) view.findViewById(R.id.banner_container);
        return view;
    }

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, this);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        onGameTabListChange();
    }

    @Override
    public void onGameTabListChange() {
        // Each banner is a string array: index 0 is the shown text, and index 1 is the page passed
        // to the router on tap.
        List<String[]> banners = ServiceLocator.getGameManager().getActivityBanners();
        // The rows are rebuilt from scratch, so repeated calls never duplicate them.
        container.removeAllViews();
        for (final String[] banner : banners) {
            TextView item = new TextView(getActivity());
            item.setText(banner[0]);
            item.setOnClickListener(v -> IntentRouter.openWebPage(getActivity(), banner[1]));
            container.addView(item);
        }
        // Visibility is set on the fragment's root view, not on the container, so the whole banner
        // area collapses.
        getView().setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
