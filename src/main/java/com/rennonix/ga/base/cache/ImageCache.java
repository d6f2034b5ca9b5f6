/*
 * In-memory cache of BitmapDrawable objects keyed by string, shared across the process through one
 * lazily created instance that wraps an LRU cache; a null key is ignored on write and returns null
 * on read.
 */
package com.rennonix.ga.base.cache;

import android.graphics.drawable.BitmapDrawable;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;

public class ImageCache {
    private static volatile ImageCache imagecache = null;
    private LruBitmapDrawableCache memoryCache;

    private ImageCache() {
        // The capacity is a quarter of whatever ResourceHelper.getHeapSize returns, passed
        // straight to the LRU cache.
        memoryCache = new LruBitmapDrawableCache(ResourceHelper.getHeapSize() / 4);
    }

    public static ImageCache getInstance() {
        // Double-checked locking: the volatile field makes the fully constructed instance visible
        // to other threads, and the second null check stops two threads from each building one.
        if (imagecache == null) {
            synchronized (ImageCache.class) {
                if (imagecache == null) {
                    imagecache = new ImageCache();
                }
            }
        }
        return imagecache;
    }

    public BitmapDrawable getBitmapFromMemory(String str) {
        if (str == null) {
            return null;
        }
        return memoryCache.get(str);
    }

    public void addBitmapDrawableToCache(String str, BitmapDrawable bitmapDrawable) {
        if (str != null) {
            memoryCache.put(str, bitmapDrawable);
        }
    }

    public void remove(String str) {
        memoryCache.remove(str);
    }

    public void clean() {
        Log.d("ImageCache", "clean cache");
        memoryCache.evictAll();
    }
}
