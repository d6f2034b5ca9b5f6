package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The top of a title activity: the status bar colour and the team voice bar above the page.
 */
public class TopStatusBarHelper {

    public final FragmentActivity activity;
    public Fragment teamVoiceBar;

    public TopStatusBarHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setStatusBarColor(int colorId) {
        StatusBarHelper.setStatusBarColor(activity, colorId, null, isLightStatusBar(activity));
    }

    /** True when the activity's window lays its content under a translucent status bar. */
    public static boolean isStatusBarTranslucent(Activity activity) {
        return (activity.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /** True when the activity's window draws dark status bar icons on a light bar. */
    public static boolean isLightStatusBar(FragmentActivity activity) {
        View decor = activity.getWindow().getDecorView();
        return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    /** Closes the soft keyboard of the activity's focused view, if it shows. */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
