package unnamed;

import com.rennonix.ga.base.util.ResourceHelper;

/**
 * Shows a server error that came without a message as a toast with its code.
 */
public final class ErrorToast {

    private ErrorToast() {
    }

    public static void show(int code, String message) {
        ErrorReporter.report(code, message);
        android.content.Context context = ResourceHelper.getContextHolder().get();
        if (context != null) {
            ToastUtil.showToast(context, ErrorMessages.getMessage(code, message));
        }
    }
}
