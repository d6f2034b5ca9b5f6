package com.rennonix.ga.base.util;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to pixels (unrounded) for the context's screen density. */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** dp to whole pixels, rounded, for the context's screen density. */
    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }
}
