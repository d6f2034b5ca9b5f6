package com.rennonix.ga.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;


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
        assertEquals(IntentRouter.ACTION_SIGN_IN, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.secondary_button).performClick();
        assertEquals(IntentRouter.ACTION_SIGN_UP, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backMovesTheTaskBackInsteadOfClosing() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
