/*
 * Drives AddFriendVerifyActivity under Robolectric the way the app opens it: a plain host activity
 * calls IntentRouter, the intent it starts is captured, and the page is built from that intent.
 * One test sends a request as uid 10001, then switches the stub server's session to uid 10002 to
 * accept it, and checks the friendship from both sides. The other test checks that a request to
 * one's own account is refused and keeps the page open. MeSeed is cleared after each test so one
 * test's seed does not reach the next.
 */
package com.rennonix.ga.client.user.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rennonix.ga.client.user.MeSeed;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class AddFriendVerifyActivityTest {

    @After
    public void tearDown() {
        MeSeed.clear();
    }

    /**
     * Building from the router's own intent, not a hand-made one, means a change to the extra keys
     * in IntentRouter shows up here.
     */
    private static AddFriendVerifyActivity open(String account, String nickname) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toAddFriendVerify(host, account, nickname);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AddFriendVerifyActivity.class, intent).setup().get();
    }

    @Test
    public void sendsTheRequestThatTheOtherUserCanAccept() throws Exception {
        MeSeed.seed(10001, "");
        AddFriendVerifyActivity activity = open("13800000002", "Bob");
        activity.verifyInput.setText("hi Bob");
        // The counter shows typed length over the limit: "hi Bob" is 6 characters, so it reads
        // 6/15.
        assertEquals("6/15", activity.counter.getText().toString());
        activity.submitLayout.performClick();
        // The send completes on the main looper, so it is idled before the page is checked for
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Bob accepts Alice's request: they are friends on both sides
        AppServer.get().setSessionUid(10002);
        // Setting the stub server's session to uid 10002 makes this request act as the receiver;
        // it is set back to 10001 before the requester's side is checked.
        JSONObject alice = MeSeed.ask("contact.verify", new JSONObject().put("account", "13800000001").put("accept", true));
        assertTrue(alice.optBoolean("friend"));
        AppServer.get().setSessionUid(10001);
        assertTrue(MeSeed.ask("user.detail", new JSONObject().put("account", "13800000002")).optBoolean("friend"));
    }

    @Test
    public void askingOneselfIsRefused() throws Exception {
        MeSeed.seed(10001, "");
        AddFriendVerifyActivity activity = open("13800000001", "Alice");
        // The field starts filled with "我是" followed by the nickname passed to the router.
        assertEquals("我是Alice", activity.verifyInput.getText().toString());
        // Calls the menu click handler directly, with index 0 and two null arguments, instead of
        // tapping a view.
        activity.onMenuItemClick(0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
        // After the refusal the page stays open, so the text can still be changed.
        assertFalse(activity.isFinishing());
    }
}
