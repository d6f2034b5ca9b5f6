package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The status bar for the pages that lie under it: its height, and its colour with dark (is_dark)
 * or light icons, kept by r.b.StatusBarUtils.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Colours the status bar; dark icons (on a light bar) when isDark. The view is unused. */
    public static void setStatusBarColor(Activity activity, int colorRes, View view, boolean isDark) {
        if (activity == null) {
            return;
        }
        if (isDark) {
            r.b.StatusBarUtils.INSTANCE.setLight(activity, colorRes);
        } else {
            r.b.StatusBarUtils.INSTANCE.setDark(activity, colorRes);
        }
    }

    /** The same on systems before Lollipop. */
    public static void setStatusBarColorCompat(Activity activity, int colorRes, View view, boolean isDark) {
        setStatusBarColor(activity, colorRes, view, isDark);
    }
}
