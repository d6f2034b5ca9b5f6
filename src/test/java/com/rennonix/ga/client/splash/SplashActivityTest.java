/*
 * Launches the splash screen from a launcher intent with seeded accounts and an optional session,
 * lets its countdown run, answers the permission request it makes, and checks where it goes next.
 * A first run goes to the guide, no session goes to the welcome screen, and a session goes home. A
 * denial instead leaves an uncancelable permission dialog. Each test seeds the server through a
 * temporary JSON file named by a system property, and the seed is dropped after every test.
 */
package com.rennonix.ga.client.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.dorratro.tt.activity.guide.GuidePageActivity;
import com.rennonix.ga.client.WelcomeActivity;
import com.rennonix.ga.service.network.NotifyService;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * One account with uid 7; signedInUserGoesHome adds a session for that uid.
     */
    private static final String ACCOUNTS = "\"accounts\":[{\"uid\":7,\"account\":\"a\",\"password\":\"p\",\"nickname\":\"N\"}]";

    /**
     * Writes the JSON to a temp file deleted when the JVM exits, points ga.server.seed at it, and
     * resets AppServer only after the property is set, so a rebuilt server can find the new path.
     */
    static void seed(String json) throws IOException {
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
    }

    /**
     * Clears the property and resets again so later tests do not run against this seed.
     */
    @After
    public void dropSeed() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    private static ActivityController<SplashActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    /** Runs the countdown out and answers the permission request. */
    private static ShadowActivity countDownAndAnswer(SplashActivity activity, int result) {
        // Advances the main looper's clock by 1100 ms and runs every task due by then; the
        // countdown must end within that time for the permission request to exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull("the countdown's end asks for the permissions", request);
        assertEquals(100, request.requestCode);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting on the application shadow makes later permission checks pass; a denial
            // grants nothing.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        // Robolectric only records the request, so the result callback is called by hand, with the
        // same result for every requested permission.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        return shadow;
    }

    @Test
    public void nobodySignedInGoesToWelcome() throws IOException {
        seed("{" + ACCOUNTS + "}");
        // Marking the first run done keeps this test away from the guide;
        // theFirstRunGoesToTheGuide skips this call.
        ServiceLocator.getAppConfig().setFirstRunDone();
        SplashActivity activity = launch().get();
        assertEquals(View.GONE, SplashActivity.getSkipButton(activity).getVisibility());

        ShadowActivity shadow = countDownAndAnswer(activity, PackageManager.PERMISSION_GRANTED);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotifyService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.rennonix.ga.service.network.ensureNetProcess", service.getAction());
        Intent next = shadow.getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFirstRunGoesToTheGuide() throws IOException {
        seed("{" + ACCOUNTS + "}");
        ShadowActivity shadow = countDownAndAnswer(launch().get(), PackageManager.PERMISSION_GRANTED);

        assertEquals(GuidePageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesHome() throws IOException {
        // The session uid 7 matches the seeded account, which sends the splash home instead of to
        // welcome.
        seed("{" + ACCOUNTS + ",\"session\":{\"uid\":7}}");
        SplashActivity activity = launch().get();

        ShadowActivity shadow = countDownAndAnswer(activity, PackageManager.PERMISSION_GRANTED);

        Intent next = shadow.getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_HOME, next.getAction());
        assertTrue(next.hasExtra("com.rennonix.ga.extra.url"));
        // Unlike in the denied case, the splash finishes itself after starting home.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionsKeepTheSplashWithAnAlert() throws IOException {
        seed("{" + ACCOUNTS + "}");
        SplashActivity activity = launch().get();

        ShadowActivity shadow = countDownAndAnswer(activity, PackageManager.PERMISSION_DENIED);

        // Drains every started activity, and only the system permission-request intent may appear,
        // so no next screen was opened.
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());
        }
        assertTrue(SplashActivity.getPermissionDialog(activity).isAdded());
        // An uncancelable dialog cannot be dismissed by back or by an outside touch.
        assertFalse(SplashActivity.getPermissionDialog(activity).isCancelable());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingTheSplashWhileTheAlertShowsStopsItCalmly() throws IOException {
        seed("{" + ACCOUNTS + "}");
        ActivityController<SplashActivity> controller = launch();
        SplashActivity activity = controller.get();
        countDownAndAnswer(activity, PackageManager.PERMISSION_DENIED);
        assertTrue(SplashActivity.getPermissionDialog(activity).isAdded());

        // Pausing, saving state and stopping in that order mirrors leaving the app; after the
        // save, the dialog reference must be gone while the activity stays unfinished.
        controller.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, SplashActivity.getPermissionDialog(activity));
        assertFalse(activity.isFinishing());
    }
}
