/*
 * Opens the topic detail activity directly with circle, topic and force-request extras over the
 * default seed, then checks that it shows topic 101 and that back sets RESULT_OK.
 */
package com.rennonix.ga.client.gamecircles.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rennonix.ga.client.gamecircles.CircleSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCircleItemDetailTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    @Test
    public void showsTheTopicAndHandsItBackOnBack() throws Exception {
        CircleSeed.install(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCircleItemDetail.class)
                .putExtra("circle_id", 11).putExtra("topic_id", 101).putExtra("force_request_topic", true);
        GameCircleItemDetail activity = Robolectric.buildActivity(GameCircleItemDetail.class, intent).setup().get();
        // The idle lets the requested topic arrive before getGameCircleTopicInfo is read.
        CircleSeed.idle();

        assertEquals("上分心得", activity.getGameCircleTopicInfo().title);
        // Back is expected to finish with RESULT_OK rather than a cancel, so the caller gets the
        // topic back.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
