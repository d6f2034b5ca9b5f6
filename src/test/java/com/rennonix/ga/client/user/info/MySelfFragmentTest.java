/*
 * Hosts MySelfFragment in a bare FragmentActivity and checks what it shows for a seeded user:
 * nickname, alias line, mall title, grow level and progress, score, and raid-riches rows. The ME
 * seed fragment supplies the user, grow info and mutual-biz data that these views are compared
 * against. showMe loads the session, commits the fragment synchronously and advances the main
 * looper three seconds so the animated grow values have finished. One test edits the account on
 * the stub server before loading, to check that a long nickname is cut.
 */
package com.rennonix.ga.client.user.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.MeSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class MySelfFragmentTest {

    /**
     * Appended to MeSeed's base data. The second raid-riches entry has an endTime of 2, which is
     * in the past, so it counts as out of date and the first entry does not.
     */
    private static final String ME = ",\"users\":[{\"uid\":10001,\"alias\":\"tt_alice\"}]"
            + ",\"growInfo\":[{\"uid\":10001,\"exp\":150,\"score\":30,\"bonusCount\":2}]"
            + ",\"mutualBiz\":{\"mallTitle\":\"TT商城\",\"raidRiches\":["
            + "{\"title\":\"夺宝一\",\"summary\":\"s\",\"url\":\"u1\",\"beginTime\":1,\"endTime\":4102444800000,\"hasNew\":true},"
            + "{\"title\":\"过期\",\"beginTime\":1,\"endTime\":2}]}";

    @After
    public void tearDown() {
        MeSeed.clear();
    }

    private static FragmentActivity showMe() {
        MeSeed.loadSession();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its views exist when the looper is
        // advanced.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MySelfFragment.newInstance()).commitNow();
        // the server's grow info animates in: the bar, then the counters
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /**
     * Casts the found view to TextView; a wrong id makes the test fail with a null or cast error.
     */
    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignedInUserAndTheServersEntries() throws Exception {
        MeSeed.seed(10001, ME);
        FragmentActivity activity = showMe();

        assertEquals("Alice", text(activity, R.id.text_my_nickname));
        // This second line shows the alias from the seed, not a signature.
        assertEquals("TT号：tt_alice", text(activity, R.id.txt_my_signature));
        assertEquals("TT商城", text(activity, R.id.text_mall_title));
        // 150 exp is level 2 (100..300): 50 of its 200
        assertEquals("Lv.2", text(activity, R.id.grow_level));
        assertEquals("50/200", text(activity, R.id.grow_progress_text));
        assertEquals("30 积分", text(activity, R.id.text_my_score));
        // the out-of-date raid-riches entry is kept but hidden
        ViewGroup riches = (ViewGroup) activity.findViewById(R.id.linear_raid_riches_more_container);
        // Both entries get a row; they differ only in visibility.
        assertEquals(2, riches.getChildCount());
        assertEquals(View.VISIBLE, riches.getChildAt(0).getVisibility());
        assertEquals(View.GONE, riches.getChildAt(1).getVisibility());
    }

    @Test
    public void theAccountRowOpensTheUsersOwnPage() throws Exception {
        MeSeed.seed(10001, ME);
        FragmentActivity activity = showMe();
        // Tapping the account row must start the user detail action for the signed-in user's own
        // account number.
        activity.findViewById(R.id.linear_account_container).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_USER_DETAIL, next.getAction());
        assertEquals("13800000001", next.getStringExtra("account"));
    }

    @Test
    public void aLongNicknameIsCut() throws Exception {
        MeSeed.seed(10001, ME);
        MeSeed.ask("user.me", null);
        // The nickname is changed in the stub server's account record before the fragment loads,
        // so the fragment reads the long value.
        com.rennonix.ga.stub.AppServer.get().accounts().get(10001).put("nickname", "ABCDEFGHIJKL");
        FragmentActivity activity = showMe();
        // The 12-character name is cut to its first 10 characters plus an ellipsis.
        assertEquals("ABCDEFGHIJ…", text(activity, R.id.text_my_nickname));
    }
}
