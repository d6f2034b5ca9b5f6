/*
 * Checks InkActivity's launch and closing rules. activate() must start the activity with NEW_TASK
 * and NO_HISTORY flags. A built activity stays open through its first resume but finishes on the
 * second one, after a pause. A single ACTION_DOWN touch also finishes it.
 */
package com.rennonix.ga.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InkActivityTest {

    @Test
    public void activateOpensTheOverlayInANewTask() {
        // The start is recorded on the application's shadow, so the intent is read from there.
        InkActivity.activate();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InkActivity.class.getName(), intent.getComponent().getClassName());
        // NEW_TASK is what Android requires when an activity is started from a context that is not
        // an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }

    @Test
    public void closesOnTouchOrOnTheSecondResume() {
        // setup() drives create, start and resume, so this is the first resume.
        ActivityController<InkActivity> controller = Robolectric.buildActivity(InkActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        InkActivity touched = Robolectric.setupActivity(InkActivity.class);
        long now = SystemClock.uptimeMillis();
        // A down event at (1, 1) with no meta state is enough; no up event follows.
        touched.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(touched.isFinishing());
    }
}
