/*
 * Opens SharePageActivity through the share-page action and clicks cells in its share dialog's
 * platform grid. It then checks what the local AppServer records, as read through its share.list
 * command. Each test writes a seed file with one signed-in account, points the ga.server.seed
 * property at it and resets AppServer; tearDown clears both, so shares from one test do not reach
 * the next. A share to a platform whose client is absent shows a toast and records nothing.
 */
package com.rennonix.ga.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The share page (IntentRouter.toSharePage) and its share dialog sharing through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SharePageActivityTest {

    /**
     * One account, whose uid is also named as the session's, so the server starts with that user
     * signed in.
     */
    private static final String SEED = "{\"accounts\": [{\"uid\": 10001, \"account\": \"13800000001\","
            + " \"password\": \"p\", \"nickname\": \"Alice\"}], \"session\": {\"uid\": 10001}}";

    @Before
    public void setUp() throws Exception {
        File file = File.createTempFile("share-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), SEED.getBytes(StandardCharsets.UTF_8));
        // The property is set before the reset, so the next AppServer.get builds the server from
        // this file.
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    private GridView openGrid() throws InterruptedException {
        // setup takes the activity through create, start and resume, after which its dialog can be
        // found by TAG_DIALOG.
        ActivityController<SharePageActivity> controller = Robolectric.buildActivity(SharePageActivity.class,
                new Intent("com.rennonix.ga.action.SHARE_PAGE")).setup();
        ShareDialogFragment dialog = (ShareDialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(SharePageActivity.TAG_DIALOG);
        GridView grid = dialog.platformGridView;
        // The grid's adapter is filled later, so this polls at most 100 times, 20 ms apart (about
        // two seconds), idling the main looper each round until the adapter has items.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring and laying out the grid gives it a size before cells are fetched and clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }

    private static void click(GridView grid, int position) {
        // Fetches the cell's view from the adapter and clicks it directly, then idles the looper
        // so the posted share work runs before any assertion.
        grid.getAdapter().getView(position, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharingToQqRecordsTheShare() throws Exception {
        GridView grid = openGrid();
        assertEquals(5, grid.getAdapter().getCount());
        click(grid, 3); // TT, WeChat, Moments, QQ, Qzone

        // The one recorded share keeps the clicked platform and the page's default title.
        JSONArray shares = AppServer.get().request("share.list", new JSONObject())
                .getJSONObject("data").getJSONArray("shares");
        assertEquals(1, shares.length());
        assertEquals("QQ", shares.getJSONObject(0).getString("platform"));
        assertEquals("TT语音", shares.getJSONObject(0).getString("title"));
    }

    @Test
    public void wechatWithoutItsClientShowsTheMessageAndSharesNothing() throws Exception {
        GridView grid = openGrid();
        click(grid, 1);

        // The latest toast must equal the not-installed string resource, and the share list stays
        // empty.
        assertEquals(RuntimeEnvironment_getString(R.string.share_wechat_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppServer.get().request("share.list", new JSONObject())
                .getJSONObject("data").getJSONArray("shares").length());
    }

    private static String RuntimeEnvironment_getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
