/*
 * Opens the circle message screen, moves its pager to the second page and checks that the page's
 * topic message list shows the seeded reply to the signed-in user's topic. The seed holds one
 * circle message for uid 10001, sent by uid 10002 on topic 102, so one row holding the sender's
 * nickname and the content is expected.
 */
package com.rennonix.ga.client.gamecircles.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.CircleSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCircleMessageActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    @Test
    public void theTopicTabShowsTheRepliesToTheUsersTopics() throws Exception {
        CircleSeed.install(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCircleMessageActivity.class);
        GameCircleMessageActivity activity = Robolectric.buildActivity(GameCircleMessageActivity.class, intent).setup().get();
        // Selecting page 1 before idling lets its fragment be created and finish loading within
        // the same idle.
        activity.viewPager.setCurrentItem(1);
        CircleSeed.idle();

        GameCircleTopicMessageFragment topics = null;
        // The fragment is found by type among all of the manager's fragments; if several matched,
        // the last one would be used.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameCircleTopicMessageFragment) {
                topics = (GameCircleTopicMessageFragment) f;
            }
        }
        ListView list = (ListView) topics.getView().findViewById(R.id.lv_message);
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        assertEquals(1, rows);
        String text = ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).getText().toString();
        assertTrue(text, text.contains("Bob") && text.contains("我来当辅助"));
    }
}
