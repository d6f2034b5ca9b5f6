package com.rennonix.ga.client.gamecircles.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class GameCircleMessageActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    private static GameCircleMessageActivity open(boolean fromNotifier) throws Exception {
        CircleSeed.install(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCircleMessageActivity.class)
                .putExtra("is_from_notifyer", fromNotifier);
        GameCircleMessageActivity activity = Robolectric.buildActivity(GameCircleMessageActivity.class, intent).setup().get();
        CircleSeed.idle();
        return activity;
    }

    @Test
    public void theTopicTabListsTheUsersCircleMessagesAndATapOpensTheTopic() throws Exception {
        GameCircleMessageActivity activity = open(false);
        activity.viewPager.setCurrentItem(1);
        CircleSeed.idle();
        ListView list = null;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GameCircleTopicMessageFragment) {
                list = (ListView) fragment.getView().findViewById(R.id.lv_message);
            }
        }
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Bob：我来当辅助\n王者荣耀", row.getText().toString());

        row.performClick();
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_TOPIC_DETAIL, topic.getAction());
        assertEquals(102, topic.getIntExtra("topic_id", 0));
    }

    @Test
    public void backGoesHomeOnlyWhenOpenedFromANotification() throws Exception {
        GameCircleMessageActivity plain = open(false);
        plain.onBackPressed();
        assertNull(shadowOf(plain).getNextStartedActivity());

        GameCircleMessageActivity notified = open(true);
        notified.onBackPressed();
        assertEquals(IntentRouter.ACTION_HOME, shadowOf(notified).getNextStartedActivity().getAction());
    }
}
