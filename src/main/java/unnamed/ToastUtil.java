package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Toasts, and the one progress dialog that requests share.
 */
public final class ToastUtil {

    private static ProgressDialog progress;

    private ToastUtil() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showProgress(Context context, String info) {
        dismissProgress();
        progress = new ProgressDialog(context);
        progress.setMessage(info);
        progress.setCancelable(false);
        progress.show();
    }

    public static void dismissProgress() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }
    }
}
