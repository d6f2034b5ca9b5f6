package com.rennonix.ga.client.gamecircles.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.CircleSeed;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CircleNavigator;

@RunWith(RobolectricTestRunner.class)
public class GameCircleDetailActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    /** The texts of the view tree. */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theCirclePageShowsTheCircleAndItsTopics() throws Exception {
        CircleSeed.install(null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CircleNavigator.toGameCircle(from, 11, 1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(GameCircleDetailActivity.class.getName(), intent.getComponent().getClassName());

        GameCircleDetailActivity activity = Robolectric.buildActivity(GameCircleDetailActivity.class, intent).setup().get();
        CircleSeed.idle();
        GameCircleDetailFragment fragment = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameCircleDetailFragment) {
                fragment = (GameCircleDetailFragment) f;
            }
        }
        StringBuilder header = new StringBuilder();
        texts(fragment.header.rootView, header);
        assertTrue(header.toString(), header.toString().contains("王者荣耀|2人关注  2个帖子"));

        String shown = null;
        for (android.support.v4.app.Fragment tab : fragment.getChildFragmentManager().getFragments()) {
            if (tab instanceof com.rennonix.ga.client.gamecircles.detail.dynamic.DynamicTopicFragment) {
                shown = TopicFlows.shown((GameCircleTopicListFragment) tab);
            }
        }
        assertTrue(shown, shown.contains("上分心得") && shown.contains("求组队"));
    }
}
