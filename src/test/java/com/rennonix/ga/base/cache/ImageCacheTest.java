/*
 * Checks ImageCache's memory limit and least-recently-used eviction. The plain Application config
 * keeps the app's own application class from running, and ResourceHelper.init supplies the context
 * and heap size instead. Each drawable is sized at two fifths of a quarter of the heap, so two fit
 * and a third forces an eviction. For a heap size of 1000, 1000 / 4 * 2 / 5 is 100: two use 200 of
 * a cap of 250, three would use 300.
 */
package com.rennonix.ga.base.cache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.rennonix.ga.base.util.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageCacheTest {

    /**
     * A bitmap bytes / 4 pixels wide and one pixel high holds bytes rounded down to a multiple of
     * 4.
     */
    private static BitmapDrawable drawableOf(int bytes) {
        // ARGB_8888: 4 bytes a pixel, one row of bytes / 4 pixels.
        Bitmap bitmap = Bitmap.createBitmap(bytes / 4, 1, Bitmap.Config.ARGB_8888);
        return new BitmapDrawable(ResourceHelper.getRes(), bitmap);
    }

    @Test
    public void keepsRecentlyUsedWithinAQuarterOfTheHeap() {
        Context context = RuntimeEnvironment.getApplication();
        ResourceHelper.init(context);
        ImageCache cache = ImageCache.getInstance();
        // The cache is a shared instance, so it is emptied first to start from zero usage.
        cache.clean();
        int part = ResourceHelper.getHeapSize() / 4 * 2 / 5; // two fit in the cap, three don't

        BitmapDrawable a = drawableOf(part);
        cache.addBitmapDrawableToCache("a", a);
        cache.addBitmapDrawableToCache("b", drawableOf(part));
        cache.addBitmapDrawableToCache(null, drawableOf(part));
        assertSame(a, cache.getBitmapFromMemory("a")); // a is now the most recently used
        // A null key adds nothing that can be read back, so this null key takes no part in the
        // eviction below.
        assertNull(cache.getBitmapFromMemory(null));

        cache.addBitmapDrawableToCache("c", drawableOf(part));
        // b is evicted because reading a made b the least recently used entry.
        assertNull(cache.getBitmapFromMemory("b"));
        assertSame(a, cache.getBitmapFromMemory("a"));
        assertNotNull(cache.getBitmapFromMemory("c"));

        // remove drops a single key, while clean empties the whole cache.
        cache.remove("a");
        assertNull(cache.getBitmapFromMemory("a"));
        cache.clean();
        assertNull(cache.getBitmapFromMemory("c"));
    }
}
