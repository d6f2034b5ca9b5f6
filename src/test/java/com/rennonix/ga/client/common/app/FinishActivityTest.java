/*
 * Checks that FinishActivity closes only when the finish broadcast carries code 0. The broadcast
 * is sent through the application, and the main looper is drained so the activity's receiver sees
 * it before each assertion.
 */
package com.rennonix.ga.client.common.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinishActivityTest {

    /**
     * Sends the finish action with the given code, then drains the main looper. Without idle() the
     * queued broadcast would not reach the receiver before the test asserts.
     */
    private static void broadcastFinish(int code) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.rennonix.ga.client.UI.FINISH").putExtra("code", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyCodeZeroOfTheFinishBroadcastCloses() {
        FinishActivity activity = Robolectric.setupActivity(FinishActivity.class);

        // A nonzero code must leave the activity open, so the later finish can only come from code
        // 0.
        broadcastFinish(1);
        assertFalse(activity.isFinishing());

        broadcastFinish(0);
        assertTrue(activity.isFinishing());
    }
}
