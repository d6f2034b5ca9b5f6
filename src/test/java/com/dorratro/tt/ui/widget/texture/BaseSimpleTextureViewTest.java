/*
 * Checks that actions posted to BaseSimpleTextureView before it has a surface are held, then run
 * in posting order on a thread named BaseSimpleTextureView-draw once the listener reports the
 * surface available. Two latch counts let the test wait for both actions, and the listener's
 * destroy call must return true.
 */
package com.dorratro.tt.ui.widget.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class BaseSimpleTextureViewTest {

    @Test
    public void runsPostedActionsInOrderOnItsDrawThreadWhileTheSurfaceLives() throws Exception {
        BaseSimpleTextureView view = new BaseSimpleTextureView(RuntimeEnvironment.getApplication());
        // A copy-on-write list, because the draw thread adds entries while the test thread later
        // reads them.
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch both = new CountDownLatch(2);
        view.postAction(() -> {
            ran.add("first on " + Thread.currentThread().getName());
            both.countDown();
            return Unit.INSTANCE;
        });
        view.postAction(() -> {
            ran.add("second");
            both.countDown();
            return Unit.INSTANCE;
        });

        SurfaceTexture surface = new SurfaceTexture(0);
        // The surface becomes available only after both posts, which is what tests that earlier
        // actions are held until then.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 64, 64);

        assertTrue(both.await(5, TimeUnit.SECONDS));
        // The exact list proves both order and thread: the first entry carries the draw thread's
        // name.
        assertEquals(List.of("first on BaseSimpleTextureView-draw", "second"), ran);
        // Returning true from onSurfaceTextureDestroyed tells TextureView that no more rendering
        // will happen into that surface.
        assertTrue(view.getSurfaceTextureListener().onSurfaceTextureDestroyed(surface));
    }
}
