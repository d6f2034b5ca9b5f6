/*
 * Robolectric tests of the guide page's skip button. Each test seeds the account fixture, opens
 * the guide through the intent router, taps skip and lets pending work run. It then checks where
 * the app went: the welcome screen with first install cleared, straight home with a session when a
 * carrier one-tap token is seeded, or a settings prompt when the permissions are denied.
 */
package com.dorratro.tt.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.rennonix.ga.R;
import com.rennonix.ga.client.WelcomeActivity;
import com.rennonix.ga.client.user.AccountTestSeed;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {

    @Before
    public void grantAndPlay() {
        // Grants the three permissions up front so the default path doesn't stop at a permission
        // request; the denial test revokes them again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Gives every media source a media info so the shadow media player can prepare whatever
        // the activity plays.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(12000, 0));
    }

    @After
    public void clear() {
        // Clears the seeded account and the shadow player's static state, so one test's data can't
        // reach the next.
        AccountTestSeed.clear();
        ShadowMediaPlayer.resetStaticState();
    }

    private GuidePageActivity skip() {
        IntentRouter.toGuide(RuntimeEnvironment.getApplication());
        // toGuide only starts an activity, so the started intent is taken here and used to build
        // the activity under test.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GuidePageActivity activity = Robolectric.buildActivity(GuidePageActivity.class, start).setup().get();
        activity.findViewById(R.id.guide_page_skip).performClick();
        // Runs the work the skip tap queued before the caller checks the outcome.
        AccountTestSeed.idle();
        return activity;
    }

    @Test
    public void skipGoesOnToTheWelcomeAndEndsTheFirstRun() throws Exception {
        AccountTestSeed.seed("");
        GuidePageActivity activity = skip();

        // Each getNext call takes the next queued intent, so the service start and the activity
        // start are read separately.
        Intent next = shadowOf(activity).getNextStartedService();
        assertEquals("com.rennonix.ga.service.network.ensureNetProcess", next.getAction());
        Intent welcome = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertFalse(ServiceLocator.getAppConfig().isFirstInstall());
    }

    @Test
    public void theSimsOneTapTokenSignsItsAccountIn() throws Exception {
        AccountTestSeed.seed("\"carrier\":{\"operator\":\"mobile\",\"token\":\"t-1\",\"phone\":\"13800000001\"}");
        GuidePageActivity activity = skip();

        assertEquals(IntentRouter.ACTION_HOME, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(10001, AppServer.get().sessionUid());
    }

    @Test
    public void deniedPermissionsAskTheUserToOpenTheSettings() throws Exception {
        AccountTestSeed.seed("");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GuidePageActivity activity = skip();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        // Answers the recorded request with a denial for each permission it asked for.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AccountTestSeed.idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.guide_page_permission_show_text), AccountTestSeed.dialogMessage());
    }
}
