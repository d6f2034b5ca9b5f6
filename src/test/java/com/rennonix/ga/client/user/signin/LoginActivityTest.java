/*
 * Signs in through LoginActivity, opened with the sign-in action, and checks both outcomes against
 * the stub server. On success the page starts the home action, finishes, and sets the session uid.
 * With a wrong password the server's message appears in a dialog and no session is set.
 * AccountTestSeed seeds the accounts before each test and clears them after.
 */
package com.rennonix.ga.client.user.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.AccountTestSeed;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void seed() throws Exception {
        AccountTestSeed.seed("");
    }

    @After
    public void clear() {
        AccountTestSeed.clear();
    }

    /**
     * Types both fields, taps submit, and idles through AccountTestSeed so the server's reply has
     * been handled before the page is returned.
     */
    private LoginActivity signIn(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(IntentRouter.ACTION_SIGN_IN)).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_submit).performClick();
        AccountTestSeed.idle();
        return activity;
    }

    @Test
    public void signInRouteSignsTheAccountInAndGoesHome() {
        LoginActivity activity = signIn("13800000001", "secret1");

        assertEquals(IntentRouter.ACTION_HOME, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
        // Account 13800000001 is uid 10001, so that is the uid the session now holds.
        assertEquals(10001, AppServer.get().sessionUid());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity activity = signIn("13800000001", "wrong");

        assertEquals("密码错误", AccountTestSeed.dialogMessage());
        // A session uid of 0 means no one is signed in.
        assertEquals(0, AppServer.get().sessionUid());
        // Nothing was started, so the page stays on sign-in.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
