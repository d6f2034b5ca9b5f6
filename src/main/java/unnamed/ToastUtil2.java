package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the floating windows: plain text, or a request's error as ErrorMessages words it.
 */
public final class ToastUtil2 {

    private ToastUtil2() {
    }

    public static Toast makeText(Context context, String msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, int errorCode, String defaultMsg) {
        makeText(context, ErrorMessages.getMessage(errorCode, defaultMsg)).show();
    }
}
