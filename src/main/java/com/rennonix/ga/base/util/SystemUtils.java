package com.rennonix.ga.base.util;

import android.os.Build;

/**
 * The Android version the app runs on.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /** Android 5.0 (API 21) or later: translucent status bars and Material widgets. */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
