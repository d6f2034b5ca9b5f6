/*
 * Checks the welcome screen's two buttons and its back handling. Each started intent's action is
 * compared with the IntentRouter constant, then resolved through the package manager to confirm
 * that the manifest maps it to the login or sign-up activity. Pressing back must not finish the
 * activity.
 */
package com.rennonix.ga.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rennonix.ga.client.user.signin.LoginActivity;
import com.rennonix.ga.client.user.signup.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void buttonsRouteToSignInAndSignUp() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);

        activity.findViewById(R.id.primary_button).performClick();
        // getNextStartedActivity removes the intent it returns, so the second call below sees only
        // the sign-up intent.
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_SIGN_IN, signIn.getAction());
        // Resolving the intent checks the manifest's intent filter as well as the action string.
        assertEquals(LoginActivity.class.getName(), activity.getPackageManager().resolveActivity(signIn, 0).activityInfo.name);

        activity.findViewById(R.id.secondary_button).performClick();
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_SIGN_UP, signUp.getAction());
        assertEquals(SignUpActivity.class.getName(), activity.getPackageManager().resolveActivity(signUp, 0).activityInfo.name);
    }

    @Test
    public void backMovesTheTaskBackInsteadOfClosing() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        activity.onBackPressed();
        // The activity must still be alive after back, so back moves the task instead of finishing
        // it.
        assertFalse(activity.isFinishing());
    }
}
