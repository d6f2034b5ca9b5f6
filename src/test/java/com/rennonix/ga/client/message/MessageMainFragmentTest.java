/*
 * Drives the message tab inside a home activity against seeded chat data. It seeds two
 * conversations, attaches the fragment and checks the listed lines with their unread counts. It
 * then opens a dialog from a title-bar item, confirms it, and checks both the toast and the
 * server's unread total. Each looper idle flushes posted work so that views, dialogs and toasts
 * exist before they are read.
 */
package com.rennonix.ga.client.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.rennonix.ga.client.contact.ContactSeed;
import com.rennonix.ga.client.home.HomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.MenuItem;
import unnamed.TabBarView;

/** The home screen's message tab: the conversations and unread counts the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class MessageMainFragmentTest {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so one test's chats cannot carry into the next.
        ContactSeed.clear();
    }

    @Test
    public void listsTheConversationsAndIgnoringUnreadClearsThem() throws Exception {
        // Both chats belong to uid 10001: peer 10002 has 2 unread and peer 10003 has 1, so the
        // total expected after ignoring is 2 + 1 = 3.
        ContactSeed.seed(",\"chats\":[{\"uid\":10001,\"peerUid\":10002,\"unread\":2,\"text\":\"hi\",\"time\":2},"
                + "{\"uid\":10001,\"peerUid\":10003,\"unread\":1,\"text\":\"yo\",\"time\":1}]");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MessageMainFragment fragment = MessageMainFragment.newInstance();
        // commitNow adds the fragment over the activity content synchronously, so its views exist
        // before the looper is idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ContactSeed.layout(activity.getWindow().getDecorView());

        String shown = ContactSeed.texts(fragment.viewPager).toString();
        assertTrue(shown, shown.contains("Bob：hi（2条未读）") && shown.contains("Carol：yo（1条未读）"));

        // Only the right-side item whose id is 15 is clicked; its dialog appears once the next
        // idle runs the posted work.
        TabBarView bar = MessageMainFragment.getFloatMenuHelper(fragment).titleBar;
        for (MenuItem item : bar.getRightItems()) {
            if (item.id == 15) {
                bar.findItemView(item).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("已忽略3条未读消息", ShadowToast.getTextOfLatestToast());
        // Reads the recent-chat summary back from the server to show the count was cleared there
        // as well as reported in the toast.
        assertEquals(0, ContactSeed.ask("im.recent", new JSONObject()).getInt("unread"));
    }
}
