/*
 * Shows ThirdPlatformShareDialogFragment on a plain FragmentActivity with two platforms, of which
 * only the first has share content. It then clicks one grid cell and checks what the local
 * AppServer recorded. Each test seeds one signed-in account from a temporary file and resets the
 * server; tearDown clears the property and resets again. Picking the configured platform records
 * its title and URL and dismisses the dialog with no toast. Picking the one without a config
 * records nothing, shows the share-failed toast and also dismisses the dialog.
 */
package com.rennonix.ga.share.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.PlatformUtil;
import unnamed.SharePlatformConfig;

/** The third-party share dialog (the other version of the channel share dialog) on a plain host. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPlatformShareDialogFragmentTest {

    private static final String SEED = "{\"accounts\": [{\"uid\": 10001, \"account\": \"13800000001\","
            + " \"password\": \"p\", \"nickname\": \"Alice\"}], \"session\": {\"uid\": 10001}}";

    /**
     * Kept in a field so each test can check, after the click, that the dialog was removed.
     */
    private ThirdPlatformShareDialogFragment dialog;

    @Before
    public void setUp() throws Exception {
        File file = File.createTempFile("share-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), SEED.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    /** Shows the dialog listing QQ and WeChat, with content for QQ only, and picks the given cell. */
    private void showAndPick(int position) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Platforms and configs are assigned before show, so the shown dialog lists them.
        dialog = new ThirdPlatformShareDialogFragment();
        dialog.platforms = Arrays.asList(PlatformUtil.getPlatform("PLATFORM_NAME_QQ"),
                PlatformUtil.getPlatform("PLATFORM_NAME_WX_CHAT"));
        dialog.platformConfigs = new HashMap<>();
        // Only the first platform gets a config: a title, a description, a URL and two null
        // values.
        dialog.platformConfigs.put(PlatformUtil.getPlatform("PLATFORM_NAME_QQ"),
                new SharePlatformConfig("Room 7", "Come and play", "http://example.org/r/7", null, null));
        dialog.show(activity.getSupportFragmentManager(), "share");
        // Idling runs the pending fragment transaction, after which getView returns the dialog's
        // view.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pick_third_party_platform_to_share),
                ((TextView) root.findViewById(R.id.platform_dialog_title)).getText().toString());
        // The channel info layout is expected hidden on this plain host.
        assertEquals(View.GONE, root.findViewById(R.id.channel_info_layout).getVisibility());
        GridView grid = root.findViewById(R.id.share_platform_grid);
        // Two cells in list order, so position 0 is the configured platform and position 1 is the
        // one without content.
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(position, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONArray shares() throws Exception {
        return AppServer.get().request("share.list", new JSONObject()).getJSONObject("data").getJSONArray("shares");
    }

    @Test
    public void sharingToQqRecordsItsContentAndClosesWithoutAMessage() throws Exception {
        showAndPick(0);

        JSONArray shares = shares();
        assertEquals(1, shares.length());
        assertEquals("QQ", shares.getJSONObject(0).getString("platform"));
        assertEquals("Room 7", shares.getJSONObject(0).getString("title"));
        assertEquals("http://example.org/r/7", shares.getJSONObject(0).getString("url"));
        // isAdded false shows the dialog dismissed itself after sharing.
        assertFalse(dialog.isAdded());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlatformWithoutContentFailsWithTheShareFailedMessage() throws Exception {
        showAndPick(1);

        // Nothing is recorded for the platform without a config.
        assertEquals(0, shares().length());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_failed),
                ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
    }
}
