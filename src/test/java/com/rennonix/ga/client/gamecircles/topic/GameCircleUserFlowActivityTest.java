/*
 * Checks that the user-flow activity, started with a uid and a title extra, hosts the info-flow
 * fragment whose adapter holds only that user's topics. For uid 10002 the seed leaves exactly one
 * topic, with id 101.
 */
package com.rennonix.ga.client.gamecircles.topic;

import static org.junit.Assert.assertEquals;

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
public class GameCircleUserFlowActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    @Test
    public void showsOnlyTheUsersOwnTopics() throws Exception {
        CircleSeed.install(null);
        // uid selects whose topics are listed; the title extra is passed but not asserted here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCircleUserFlowActivity.class)
                .putExtra("uid", 10002).putExtra("title", "Bob");
        GameCircleUserFlowActivity activity = Robolectric.buildActivity(GameCircleUserFlowActivity.class, intent).setup().get();
        CircleSeed.idle();

        // The fragment is found by its container id, so the activity must have added it to
        // game_circle_user_flow_container during setup.
        GameCircleUserInfoFlowFragment flow = (GameCircleUserInfoFlowFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.game_circle_user_flow_container);
        // A count of 1 for uid 10002 shows that seeded topics of other users are filtered out.
        assertEquals(1, flow.adapter.getTopicCount());
        assertEquals(101, flow.adapter.topics.get(0).topicId);
    }
}
