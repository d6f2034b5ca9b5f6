/*
 * Checks what UiControlActivity reports through the DataListener on the shared UiController, for
 * the kind of request selected by the controller's type field. setUp writes the SEED JSON to a
 * temporary file, points the ga.server.seed property at it and resets AppServer. It then installs
 * a listener that records each callback as a string in heard, in the order it arrives. Each test
 * sets type, and for shares a bundle, builds the activity with Robolectric and reads the first
 * entry in heard. tearDown clears the listener, bundle and property and resets the server again,
 * because UiController is a singleton and would otherwise carry state into the next test.
 */
package com.rennonix.g.onestepshare.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.DataListener;
import unnamed.UiController;

/** The third-party controller: QQ sign-in says who signed in; a Qzone share is recorded by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UiControlActivityTest {

    /**
     * One account whose uid matches the session uid, so the server starts signed in, plus a qq
     * third-party entry whose openId is what the sign-in test looks for.
     */
    private static final String SEED = "{\"accounts\": [{\"uid\": 10001, \"account\": \"13800000001\","
            + " \"password\": \"p\", \"nickname\": \"Alice\"}], \"session\": {\"uid\": 10001},"
            + " \"thirdParty\": {\"qq\": {\"openId\": \"OPEN-1\", \"nickname\": \"QQAlice\"}}}";

    /**
     * Each test reads only element 0, the first callback the activity fired.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Deleted when the JVM exits, not after each test.
        File file = File.createTempFile("share-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), SEED.getBytes(StandardCharsets.UTF_8));
        // Set before AppServer.reset, the same order StartAppTest uses when it changes the seed.
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        // Every callback appends to heard, so completion, error, cancel and destroy can be told
        // apart by their prefix.
        UiController.getInstance().dataListener = new DataListener() {
            @Override
            public void onComplete(Object response) {
                heard.add("complete " + response);
            }

            @Override
            public void onError(Object error) {
                heard.add("error " + error);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onDestroyActivity() {
                heard.add("destroy");
            }
        };
    }

    @After
    public void tearDown() {
        // Clearing these matters because the next test's activity would otherwise see this test's
        // listener or bundle.
        UiController.getInstance().dataListener = null;
        UiController.getInstance().bundle = null;
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    @Test
    public void qqSignInSaysWhoSignedIn() {
        // Type 1 selects the sign-in path, going by this test's name and assertions.
        UiController.getInstance().type = 1;
        // No looper idling follows, so the sign-in result must already have been reported by the
        // time setup returns.
        UiControlActivity activity = Robolectric.buildActivity(UiControlActivity.class).setup().get();

        // heard.get(0) is also the failure message, so a mismatch shows what was actually
        // reported.
        assertTrue(heard.get(0), heard.get(0).contains("\"openid\":\"OPEN-1\""));
        // The activity closes itself once it has reported the result.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void qzoneShareIsRecorded() throws Exception {
        // Type 4 selects the Qzone share; the bundle's title is the content shared.
        UiController.getInstance().type = 4;
        Bundle content = new Bundle();
        content.putString("title", "来开黑");
        UiController.getInstance().bundle = content;
        Robolectric.buildActivity(UiControlActivity.class).setup();
        // Runs work the activity posted to the main looper, so the share reaches the server before
        // it is queried.
        shadowOf(Looper.getMainLooper()).idle();

        // share.list is asked with empty parameters, and its answer nests the recorded shares
        // under data.shares.
        JSONArray shares = AppServer.get().request("share.list", new JSONObject())
                .getJSONObject("data").getJSONArray("shares");
        assertEquals("QZone", shares.getJSONObject(0).getString("platform"));
        assertTrue(heard.get(0).startsWith("complete"));
    }

    @Test
    public void emptyShareGetsTheServersMessage() {
        // Type 3 with an empty bundle gives the server nothing to share.
        UiController.getInstance().type = 3;
        UiController.getInstance().bundle = new Bundle();
        Robolectric.buildActivity(UiControlActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The error callback receives the server's message text unchanged, after the "error "
        // prefix.
        assertEquals("error 没有可分享的内容", heard.get(0));
    }
}
