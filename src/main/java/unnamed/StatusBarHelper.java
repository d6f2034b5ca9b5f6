package unnamed;

import android.app.Activity;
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
            return;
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
}
