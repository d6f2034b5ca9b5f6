/*
 * Tests the friend-request screen reached through IntentRouter.openNewContact. Accepting a seeded
 * request shows a toast and turns the sender into a contact on AppServer. It also empties the
 * contact service's pending list and shows the tip view. A second test checks that pausing the
 * screen clears the unread-request notice. ContactSeed is cleared after each test.
 */
package com.rennonix.ga.client.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.rennonix.ga.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** The friend requests (the NEW_CONTACT route): accepting one makes a friend on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewContactActivityTest {

    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    /**
     * Captures the intent the route started and builds the activity from it. It then idles and
     * lays out, so the request rows exist as child views.
     */
    private static NewContactActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        IntentRouter.openNewContact(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        NewContactActivity activity = Robolectric.buildActivity(NewContactActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ContactSeed.layout(activity.getWindow().getDecorView());
        return activity;
    }

    @Test
    public void acceptingARequestMakesTheSenderAFriend() throws Exception {
        // A single request from 10004 to the signed-in 10001.
        ContactSeed.seed(",\"friendRequests\":[{\"fromUid\":10004,\"toUid\":10001,\"message\":\"let's play\"}]");
        NewContactActivity activity = open();
        assertTrue(ContactSeed.texts(activity.findViewById(R.id.pull_refresh_list)).contains("let's play"));

        ListView list = (ListView) activity.findViewById(R.id.pull_refresh_list);
        // getChildAt(0) is the first laid-out row. It exists only because open() laid out the
        // window.
        list.getChildAt(0).findViewById(R.id.contact_new_item_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());
        // ContactSeed.ask throws if the server refuses contact.list. After accepting, the first
        // contact must be account dave (uid 10004).
        JSONArray friends = ContactSeed.ask("contact.list", new JSONObject()).getJSONArray("contacts");
        assertEquals("dave", friends.getJSONObject(0).getString("account"));
        assertTrue(ServiceLocator.getContactService().getNewContacts().isEmpty());
        // With the pending list now empty, the tip view is expected to be visible.
        assertEquals(android.view.View.VISIBLE, activity.tipView.getVisibility());
    }

    @Test
    public void leavingThePageMarksTheRequestsSeen() throws Exception {
        ContactSeed.seed(",\"friendRequests\":[{\"fromUid\":10002,\"toUid\":10001,\"message\":\"m\"}]");
        // Built without the route's intent. Only pausing the screen matters for this test.
        org.robolectric.android.controller.ActivityController<NewContactActivity> controller =
                Robolectric.buildActivity(NewContactActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The request is unread right after the screen loads, so the later change can only come
        // from pause().
        assertTrue(ServiceLocator.getContactService().isNewContactNoticeUnread());

        controller.pause();

        assertFalse(ServiceLocator.getContactService().isNewContactNoticeUnread());
    }
}
