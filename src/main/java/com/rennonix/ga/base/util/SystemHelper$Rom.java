package com.rennonix.ga.base.util;

import android.content.Context;
import android.os.Build;

/**
 * Which vendor system the device runs.
 */
public final class SystemHelper$Rom {

    private SystemHelper$Rom() {
    }

    /** Xiaomi's MIUI, which asks for the floating-window permission on a page of its own. */
    public static boolean isMIUI(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
