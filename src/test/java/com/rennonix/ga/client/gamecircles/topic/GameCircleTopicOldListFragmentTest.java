/*
 * Checks under Robolectric that the old-style topic list fragment shows the topics seeded for
 * circle 11, and that clicking the first row starts the topic-detail action carrying that row's
 * topic id. CircleSeed is installed at the start of the test and uninstalled in the @After method.
 */
package com.rennonix.ga.client.gamecircles.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.rennonix.ga.client.gamecircles.CircleSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class GameCircleTopicOldListFragmentTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    @Test
    public void listsTheCircleTopicsAndOpensOne() throws Exception {
        CircleSeed.install(null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameCircleTopicOldListFragment fragment = new GameCircleTopicOldListFragment();
        Bundle args = new Bundle();
        // The fragment reads circle_id and request_type from its arguments, so both must be set
        // before it is added.
        args.putInt("circle_id", 11);
        args.putInt("request_type", 2);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its views exist before the idle step
        // and the adapter lookup.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs pending work so the list is filled before its count of 2 is asserted.
        CircleSeed.idle();

        assertEquals(2, fragment.adapter.getCount());
        ListView list = (ListView) fragment.getScrollableView();
        // Passes a null view and position 0; the item listener uses the position to pick the
        // adapter row.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_TOPIC_DETAIL, opened.getAction());
        assertEquals(fragment.adapter.getItem(0).topicId, opened.getIntExtra("topic_id", 0));
    }
}
