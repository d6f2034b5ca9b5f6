/*
 * Tests the add-contact screen reached through IntentRouter.openSearch. One test sends a friend
 * request to a recommended user through the confirmation dialog and reads it back as the receiving
 * user. It also checks the empty, unknown and found outcomes of an account search. Two more tests
 * check that recreating the screen keeps a single SearchContactFragment, and that one Enter press
 * opens the user page once.
 */
package com.rennonix.ga.client.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.detail.UserDetailActivity;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** Adding a contact (the SEARCH_CONTACT route): searching a TT account, and asking a recommended user. */
@RunWith(RobolectricTestRunner.class)
public class SearchContactActivityTest {

    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    /**
     * Drains the main looper, so server answers and posted UI work run before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Seeds 10002 as a contact of the signed-in 10001. Contacts are loaded into the contact
     * service and the looper drained before the screen opens.
     */
    @Test
    public void searchingAnAccountOpensTheUserAndARecommendedUserGetsTheRequest() throws Exception {
        ContactSeed.seed(",\"contacts\":[{\"uid\":10001,\"contactUid\":10002}]");
        ServiceLocator.getContactService().loadContacts(null);
        idle();
        Application app = RuntimeEnvironment.getApplication();
        IntentRouter.openSearch(app);
        SearchContactActivity activity = Robolectric.buildActivity(SearchContactActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        ContactSeed.layout(activity.getWindow().getDecorView());
        ListView list = (ListView) activity.findViewById(R.id.pull_refresh_list);
        assertTrue(ContactSeed.texts(list).contains("Dave"));
        // Clicks the add button in every laid-out row whose texts include the nickname of 10004.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ContactSeed.texts(list.getChildAt(i)).contains("Dave")) {
                list.getChildAt(i).findViewById(R.id.contact_recommend_add).performClick();
            }
        }
        // The add button opens a confirmation dialog, and only its positive button sends the
        // request.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
        // The session is switched to 10004 to read that user's incoming requests. It is then
        // switched back to 10001 so the searches below run as the signed-in user.
        AppServer.get().setSessionUid(10004);
        JSONArray requests = ContactSeed.ask("contact.requests", new JSONObject()).getJSONArray("requests");
        assertEquals("我是Alice，想加dave为好友", requests.getJSONObject(0).getString("message"));
        AppServer.get().setSessionUid(10001);

        EditText input = (EditText) activity.findViewById(R.id.search_bar_input);

        // Nothing was typed, and no idle runs before the check, so the toast comes straight from
        // the click.
        activity.findViewById(R.id.search_bar_button).performClick();
        assertEquals("请输入TT账号", ShadowToast.getTextOfLatestToast());
        // No account zed is seeded, so the search answers with the not-found toast.
        input.setText("zed");
        activity.findViewById(R.id.search_bar_button).performClick();
        idle();
        assertEquals("没有找到TT账号为zed的用户", ShadowToast.getTextOfLatestToast());
        // carol is a seeded account, so the search opens UserDetailActivity with that account in
        // the extra.
        input.setText("carol");
        activity.findViewById(R.id.search_bar_button).performClick();
        idle();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("carol", user.getStringExtra("account"));
    }

    @Test
    public void aRecreatedScreenKeepsOneSearchPage() throws Exception {
        // Only the four accounts and the session are seeded.
        ContactSeed.seed("");
        Application app = RuntimeEnvironment.getApplication();
        IntentRouter.openSearch(app);
        ActivityController<SearchContactActivity> controller = Robolectric.buildActivity(SearchContactActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        idle();

        // After recreate, the fragment manager restores its fragments. Exactly one
        // SearchContactFragment means the activity did not add another on top of the restored one.
        controller.recreate();
        idle();

        int pages = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchContactFragment) {
                pages++;
            }
        }
        assertEquals(1, pages);
    }

    @Test
    public void enterOnAKeyboardSearchesOnce() throws Exception {
        ContactSeed.seed("");
        Application app = RuntimeEnvironment.getApplication();
        IntentRouter.openSearch(app);
        SearchContactActivity activity = Robolectric.buildActivity(SearchContactActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();

        EditText input = (EditText) activity.findViewById(R.id.search_bar_input);
        input.setText("carol");
        // The server answers before the key comes up.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();

        // The first started intent must be the user page for carol. The assertNull below requires
        // that no second one was started by the key-up event.
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals("carol", user.getStringExtra("account"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
