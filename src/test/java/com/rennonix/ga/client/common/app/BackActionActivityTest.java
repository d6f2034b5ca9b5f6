/*
 * Checks that the back action screen's back opens home and closes when the intent carries a back
 * target, and only closes when it does not.
 */
package com.rennonix.ga.client.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class BackActionActivityTest {

    @Test
    public void backWithAHomeTargetOpensHomeAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackActionActivity.class)
                .putExtra("back_target", 1);
        BackActionActivity activity = Robolectric.buildActivity(BackActionActivity.class, intent).setup().get();
        // The target comes from the back_target extra, which is 1 here.
        assertTrue(activity.hasBackTarget());

        activity.onBackPressed();
        // The home intent is identified by its action rather than by a component.
        assertEquals(IntentRouter.ACTION_HOME, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutATargetJustCloses() {
        BackActionActivity activity = Robolectric.setupActivity(BackActionActivity.class);
        // Without the extra, no back target is reported.
        assertFalse(activity.hasBackTarget());

        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
