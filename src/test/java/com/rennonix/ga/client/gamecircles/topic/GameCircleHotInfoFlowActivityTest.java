package com.rennonix.ga.client.gamecircles.topic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.CircleSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCircleHotInfoFlowActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    @Test
    public void showsOnlyTheCirclesHighlightedTopics() throws Exception {
        CircleSeed.install(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCircleHotInfoFlowActivity.class).putExtra("circle_id", 11);
        GameCircleHotInfoFlowActivity activity = Robolectric.buildActivity(GameCircleHotInfoFlowActivity.class, intent).setup().get();
        CircleSeed.idle();
        String shown = TopicFlows.shown((GameCircleTopicListFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.info_flow_fragment));
        assertTrue(shown, shown.contains("上分心得"));
        assertFalse(shown, shown.contains("求组队"));
    }
}
