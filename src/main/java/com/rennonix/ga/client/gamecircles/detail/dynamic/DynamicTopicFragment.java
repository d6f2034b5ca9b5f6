/*
 * Game-circle topic list tab for the dynamic feed. newInstance stores the circle id, the game id
 * under "user_from", flow type 0 and request type 4 in the arguments, and the tab turns on its
 * footer and dividers.
 */
package com.rennonix.ga.client.gamecircles.detail.dynamic;

import android.os.Bundle;

import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicListFragment;

public class DynamicTopicFragment extends GameCircleTopicListFragment {

    @Override
    protected final void onAutoLoad() {
        // Auto-load only signals the loading state. No request is started in this method.
        notifyLoading();
    }

    @Override
    public final boolean isFooterEnabled() {
        return true;
    }

    @Override
    public final boolean isDividerEnabled() {
        return true;
    }

    public static DynamicTopicFragment newInstance(int circleId, int gameId) {
        Bundle args = new Bundle();
        args.putInt("info_flow_type", 0);
        args.putInt("circle_id", circleId);
        args.putInt("user_from", gameId);
        args.putInt("request_type", 4);
        DynamicTopicFragment fragment = new DynamicTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
