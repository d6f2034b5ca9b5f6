/*
 * Hosts the game circle home fragment under a titled bar with two icons. On each resume it offers
 * recommended circles when the game circle service reports any: cached ones are shown at once
 * through a recommend helper, and an empty cache triggers a request whose callback gets that same
 * helper. Leaving the screen marks the game circle tab as read.
 */
package com.rennonix.ga.client.user.gamecircles;

import android.support.v4.app.Fragment;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithIIStyleActivity;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.List;

import unnamed.IntentRouter;
import unnamed.RecommendCircleHelper;
import unnamed.RecommendCircleHelperFactory;
import unnamed.RecommendCircleListCallback;
import unnamed.ServiceLocator;
import unnamed.TitleBarConfig;
import unnamed.TitleBarMenuItem;

public class GameCircleActivity extends TextTitleBarWithIIStyleActivity {

    @Override
    public Fragment onFragmentCreate() {
        return GameCircleFragment.newInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new helper is made on every resume and goes either to the immediate show or to the
        // request callback.
        RecommendCircleHelper helper = RecommendCircleHelperFactory.create();
        if (ServiceLocator.getGameCircleService().haveRecommend()) {
            List<CircleInfo> recommendCircles = ServiceLocator.getGameCircleService().getRecommendCircleList();
            // With an empty cached list the request callback takes over, and the early return
            // skips the immediate show.
            if (ListUtils.isEmpty(recommendCircles)) {
                ServiceLocator.getGameCircleService().requestRecommendCircleList(new RecommendCircleListCallback(helper, this, this));
                return;
            }
            helper.showRecommendCircles(this, recommendCircles);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceLocator.getTabNotifyService().markTabGameCircleRead();
    }

    @Override
    protected void configTitleBar(TitleBarConfig titleBarConfig) {
        titleBarConfig.setTitle(getString(R.string.game_area));
        titleBarConfig.setLeftIcon(R.drawable.ic_gamecircle_remind);
        titleBarConfig.setRightIcon(R.drawable.ic_gamecircle_search);
    }

    @Override
    public void onMenuItemClick(int resId, TitleBarMenuItem menuItem, View view) {
        // Menu type 1 opens the topic message screen and type 2 the search screen; any other type
        // does nothing.
        if (menuItem.type == 1) {
            IntentRouter.toGameCircleTopicMessage(this);
        } else if (menuItem.type == 2) {
            IntentRouter.toGameCircleSearch(this);
        }
    }
}
