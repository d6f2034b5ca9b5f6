/*
 * Game-circle topic list tab for hot topics. newInstance stores flow type 3 and request type 5
 * next to the circle and game ids, and the tab turns on its header and footer and sets its own
 * empty-list text.
 */
package com.rennonix.ga.client.gamecircles.detail.hot;

import android.os.Bundle;

import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicListFragment;

public class HotTopicFragment extends GameCircleTopicListFragment {

    @Override
    public final void updateEmptyTips() {
        // The empty view may not exist yet. In that case the tips are left unset and nothing else
        // happens.
        if (this.emptyView != null) {
            this.emptyView.setEmptyTips(getString(2131624698));
        }
    }

    @Override
    public final boolean isFooterEnabled() {
        return true;
    }

    @Override
    public final boolean isHeaderEnabled() {
        return true;
    }

    public static HotTopicFragment newInstance(int circleId, int gameId) {
        Bundle args = new Bundle();
        args.putInt("info_flow_type", 3);
        args.putInt("circle_id", circleId);
        args.putInt("user_from", gameId);
        args.putInt("request_type", 5);
        HotTopicFragment fragment = new HotTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
