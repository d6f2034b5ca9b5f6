package unnamed;

import android.content.Context;

/**
 * Small UI helpers: toasts and dp to pixel conversion.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(Context context, String message) {
        ToastUtil.showToast(context, message);
    }

    /** dp to whole pixels for the context's screen density, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
