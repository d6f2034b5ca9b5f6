package com.rennonix.ga.client.gamecircles.topic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rennonix.ga.client.gamecircles.CircleSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCircleUserFlowActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    @Test
    public void showsTheUsersOwnTopicsOnly() throws Exception {
        CircleSeed.install(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCircleUserFlowActivity.class)
                .putExtra("uid", 10002).putExtra("title", "Bob的帖子");
        GameCircleUserFlowActivity activity = Robolectric.buildActivity(GameCircleUserFlowActivity.class, intent).setup().get();
        CircleSeed.idle();
        GameCircleUserInfoFlowFragment fragment = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameCircleUserInfoFlowFragment) {
                fragment = (GameCircleUserInfoFlowFragment) f;
            }
        }
        String shown = TopicFlows.shown(fragment);
        assertTrue(shown, shown.contains("上分心得"));
        assertFalse(shown, shown.contains("求组队"));
    }
}
