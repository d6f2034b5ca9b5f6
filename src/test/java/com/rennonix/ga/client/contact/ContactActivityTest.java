/*
 * Tests the friends list and the interest-group page against an AppServer seeded through
 * ContactSeed. Each test opens its activity with Robolectric, drains the main looper so loads
 * finish, and lays the window out so list rows exist before their texts are read. Routes go
 * through IntentRouter, and the intent it starts is what builds the activity. After each test, the
 * seed property is cleared and AppServer and ServiceLocator are reset so state does not carry into
 * the next one.
 */
package com.rennonix.ga.client.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.rennonix.ga.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.IntentRouter;

/** The friends list (the MY_FRIENDS route) and the groups page, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /**
     * Clears the seed property and resets AppServer and ServiceLocator, so the next test starts
     * fresh.
     */
    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    /**
     * The order of steps matters. The activity is set up first, then the looper is idled so posted
     * loads run, and only then is the window laid out. A layout done before the data arrives would
     * measure an empty list.
     */
    private static FragmentActivity open(Class<? extends FragmentActivity> type, Intent intent) {
        FragmentActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ContactSeed.layout(activity.getWindow().getDecorView());
        return activity;
    }

    @Test
    public void listsTheFriendsAndATapOpensTheFriendsPage() throws Exception {
        // Uid 10001 is the signed-in account, and its contacts are 10003 and 10002. The
        // 10002→10004 pair belongs to another user, so 10004 must not show.
        ContactSeed.seed(",\"contacts\":[{\"uid\":10001,\"contactUid\":10003},{\"uid\":10001,\"contactUid\":10002},"
                + "{\"uid\":10002,\"contactUid\":10004}]");
        Application app = RuntimeEnvironment.getApplication();
        IntentRouter.toMyFriends(app);
        // The activity is built from the intent the route actually started, so the test also
        // covers the route's target.
        FragmentActivity activity = open(ContactActivity.class, shadowOf(app).getNextStartedActivity());

        ListView list = (ListView) activity.findViewById(R.id.contact_list);
        List<String> texts = ContactSeed.texts(list);
        assertTrue(texts.toString(), texts.contains("Bob") && texts.contains("Carol"));
        assertTrue(!texts.contains("Dave"));

        // bob stays -1 if no row matches. Rows that are not ContactItem are skipped by the
        // instanceof check.
        int bob = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof unnamed.ContactItem
                    && "Bob".equals(((unnamed.ContactItem) list.getItemAtPosition(i)).getDisplayName())) {
                bob = i;
            }
        }
        // The view argument is null, so the click relies only on position and id.
        list.performItemClick(null, bob, bob);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_USER_DETAIL, started.getAction());
        // The extra is the account name of uid 10002, not its nickname shown in the list.
        assertEquals("bob", started.getStringExtra("account"));
    }

    @Test
    public void theGroupsPageListsTheInterestGroupsAndItsMenuOpensCreatingOne() throws Exception {
        // Group 1 lists 10001 among its members and group 2 does not, so only group 1's name
        // should appear.
        ContactSeed.seed(",\"interestGroups\":[{\"id\":1,\"account\":\"ig1\",\"gameId\":5,\"name\":\"王者开黑\","
                + "\"city\":\"广州\",\"members\":[10001,10002]},{\"id\":2,\"account\":\"ig2\",\"gameId\":5,"
                + "\"name\":\"别人的群\",\"city\":\"广州\",\"members\":[10003]}]");
        FragmentActivity activity = open(InterestGroupContactActivity.class, new Intent());
        // open already idles and lays out. This second pass lets work posted during the first one
        // run, and measures the rows again.
        shadowOf(Looper.getMainLooper()).idle();
        ContactSeed.layout(activity.getWindow().getDecorView());

        String shown = ContactSeed.texts(activity.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("王者开黑"));
        assertTrue(shown, !shown.contains("别人的群"));

        // The menu's label is read from a resource by id. findViewsWithText then locates the view
        // that shows that label, and get(0) throws if none is found.
        String menu = activity.getString(2131624539);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, menu, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals(IntentRouter.ACTION_INTEREST_GROUP_REGISTRATION, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
