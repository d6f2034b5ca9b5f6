package com.rennonix.ga.base.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * A memory cache of drawables capped by the bytes of their bitmaps; the least recently used
 * entries are dropped first when a put goes over the cap.
 */
public class LruBitmapDrawableCache extends LruCache<String, BitmapDrawable> {

    public LruBitmapDrawableCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, BitmapDrawable value) {
        Bitmap bitmap = value.getBitmap();
        return bitmap == null ? 0 : bitmap.getByteCount();
    }
}
