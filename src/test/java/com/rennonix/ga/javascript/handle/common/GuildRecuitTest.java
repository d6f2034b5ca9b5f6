/*
 * Drives the recruit JavaScript module inside the app's web page activity, against a stub server
 * seeded by CircleSeed. `openPage` seeds the data, loads the signed-in user's guild and opens the
 * page. It then looks up the module by the name under which it is exposed to the web view. Tests
 * call actions with the callback name "cb" and check the JavaScript the module evaluated
 * afterwards, or a toast, dialog or fragment. `clear` uninstalls the seed after every test so that
 * its data does not leak into the next one.
 */
package com.rennonix.ga.javascript.handle.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.CircleSeed;
import com.rennonix.ga.client.web.WebPageActivity;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class GuildRecuitTest {

    private WebPageActivity activity;
    private WebView webView;

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    /** The recruit page in the app's web view, with Alice (chairman of guild 301, which plays game 1) signed in. */
    private BaseModule openPage() throws Exception {
        // The guild is refreshed and the seed idled before the page opens. This matters because
        // the publish and join checks depend on the loaded guild membership.
        CircleSeed.install(null);
        ServiceLocator.getGuildService().refreshMyGuild();
        CircleSeed.idle();
        activity = Robolectric.buildActivity(WebPageActivity.class,
                new Intent().setData(Uri.parse(AppServer.get().httpBaseUrl() + "/web/recruit")).putExtra("gameId", 1)).setup().get();
        // The web view is the first child of the activity's content root.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Looks up the exposed module by its registered name. The tests then call it directly, as
        // the page would.
        return (BaseModule) shadowOf(webView).getJavascriptInterface(GuildRecuit.MODULE_NAME);
    }

    /**
     * Calls an action, idles until the server replies, and returns the last evaluated JavaScript.
     * That is the callback invocation, for example cb("0").
     */
    private String answer(BaseModule page, String action, String json) {
        page.call(action, json, "cb");
        CircleSeed.idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void supportAnswersThePageWithTheServersResult() throws Exception {
        BaseModule page = openPage();
        // Recruit 501 exists in the seed and returns "0". Recruit 999 still gets an answer, but a
        // different one.
        assertEquals("cb(\"0\")", answer(page, "support", "{\"game_id\": 1, \"recruit_id\": 501}"));
        String missing = answer(page, "support", "{\"game_id\": 1, \"recruit_id\": 999}");
        assertNotNull(missing);
        org.junit.Assert.assertNotEquals("cb(\"0\")", missing);
    }

    @Test
    public void deleteAsksFirstThenDeletesTheRecruit() throws Exception {
        BaseModule page = openPage();
        page.call("delete", "{\"game_id\": 1, \"recruit_id\": 501}", "cb");
        CircleSeed.idle();
        // Delete does not answer right away. It first opens a confirmation dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only pressing the positive button sends the delete. The idle that follows lets the
        // server reply reach the callback.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CircleSeed.idle();
        assertEquals("cb(\"0\")", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(activity.getString(R.string.social_delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishChecksTheGuildsGameBeforeTheCost() throws Exception {
        BaseModule page = openPage();
        // Game 3 is not the guild's game. This is refused with a toast before any dialog is shown.
        page.call("publish", "{\"game_id\": 3}", "cb");
        assertEquals(activity.getString(R.string.guild_recuruit_not_this_game), ShadowToast.getTextOfLatestToast());

        page.call("publish", "{\"game_id\": 1}", "cb");
        // Runs the pending transactions so that the dialog fragment is actually added before the
        // fragment list is read.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().getFragments().get(0));
        assertEquals(SummerAlertDialogFragment.class, activity.getSupportFragmentManager().getFragments().get(0).getClass());
    }

    @Test
    public void theModulesStayWithTheAppsOwnPages() throws Exception {
        openPage();
        String outside = "https://example.com/recruit";
        // A link outside the app's pages is intercepted (returns true) and handed to another
        // activity through an intent carrying the same URL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, outside));
        assertEquals(outside, shadowOf(activity).getNextStartedActivity().getDataString());

        // Opening an outside URL directly registers no module, so the lookup returns null.
        activity = Robolectric.buildActivity(WebPageActivity.class, new Intent().setData(Uri.parse(outside))).setup().get();
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertNull(shadowOf(webView).getJavascriptInterface(GuildRecuit.MODULE_NAME));
    }

    @Test
    public void joiningWhileInAGuildIsRefused() throws Exception {
        BaseModule page = openPage();
        // Alice already belongs to guild 301, so joining through a recruit is refused with a
        // toast.
        page.call("join", "{\"guild_id\": 301, \"recruit_id\": 501}", "cb");
        assertEquals(activity.getString(R.string.guild_recruit_in_guild), ShadowToast.getTextOfLatestToast());
    }
}
