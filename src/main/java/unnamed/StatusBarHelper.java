package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the system status bar of an activity.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** Whether screens draw under a translucent status bar (so their content is padded down). */
    public static boolean isImmersive() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** The status bar's height in pixels (0 when the system has none). */
    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * @param colorId   colour resource of the bar
     * @param statusBar a view drawn under a translucent bar instead, or null
     * @param lightText true for dark icons on a light bar
     */
    public static void setStatusBarColor(Activity activity, int colorId, View statusBar, boolean lightText) {
        Window window = activity.getWindow();
        int color = activity.getResources().getColor(colorId);
        if (statusBar != null) {
            statusBar.setBackgroundColor(color);
            color = Color.TRANSPARENT;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = lightText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /** The content draws under a see-through status bar tinted with the colour. */
    public static void setImmersive(Activity activity, int colorId, View statusBar, boolean lightText) {
        if (Build.VERSION.SDK_INT >= 21) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setStatusBarColor(activity, colorId, statusBar, lightText);
    }

    /** The content starts below a status bar of the colour. */
    public static void setNormal(Activity activity, int colorId, View statusBar, boolean lightText) {
        setStatusBarColor(activity, colorId, statusBar, lightText);
    }
}
