/*
 * Draws the view into an 80x80 bitmap using native graphics and reads alpha along the middle row
 * to see how far the circle reaches. Three cases are checked: the idle drawing, the drawing after
 * an animated state change that reports to a listener, and the drawing after an out-of-range
 * progress value.
 */
package com.rennonix.ga.fw.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatFuncImageViewTest {

    /**
     * Samples a pixel on the horizontal centre line (y 40 in an 80-pixel bitmap), so x measures
     * the distance from the centre at x 40.
     */
    private static int alphaAt(Bitmap bitmap, int x) {
        return Color.alpha(bitmap.getPixel(x, bitmap.getHeight() / 2));
    }

    @Test
    public void growsToItsTargetCircleAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // x 65 lies 25 pixels from the centre. That is outside the idle radius of 20 but inside
        // the target radius of 30, which makes it the probe for growth.
        FloatFuncImageView view = new FloatFuncImageView(activity, 40, 60);
        activity.setContentView(view, new ViewGroup.LayoutParams(80, 80));
        // Laying the view out explicitly gives it 80x80 bounds straight away, with no wait for a
        // layout pass.
        view.layout(0, 0, 80, 80);
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        List<Integer> ended = new ArrayList<>();

        view.draw(new Canvas(bitmap));
        // Idle: the small circle (radius 20) and its white edge.
        assertEquals(0, alphaAt(bitmap, 40 + 25));

        view.setState(2, ended::add);
        // Each round draws one frame and then advances the clock 50 ms. The loop gives up after 10
        // rounds (500 ms) and stops early once the listener has fired.
        for (int i = 0; i < 10 && ended.isEmpty(); i++) {
            // Clearing the bitmap first means each check sees only the latest frame, not frames
            // drawn over one another.
            bitmap.eraseColor(Color.TRANSPARENT);
            view.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        // The listener was called exactly once, with the state 2 that was requested.
        assertEquals(List.of(2), ended);
        // Grown: the shadow fills the target circle (radius 30).
        assertEquals(47, alphaAt(bitmap, 40 + 25));
        // x 73 is 33 pixels from the centre, beyond the target radius of 30, so nothing is drawn
        // there.
        assertEquals(0, alphaAt(bitmap, 40 + 33));
    }

    @Test
    public void progressIsKeptWithinZeroToHundred() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatFuncImageView view = new FloatFuncImageView(activity, 40, 60);
        view.layout(0, 0, 80, 80);
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);

        // 250 is outside the 0 to 100 range. As the test name says, it is held at 100, and the
        // drawing matches the fully grown case.
        view.setProcess(250);
        view.draw(new Canvas(bitmap));

        // 100 % draws the full target circle.
        assertEquals(47, alphaAt(bitmap, 40 + 25));
    }
}
