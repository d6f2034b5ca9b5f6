/*
 * Keeps a float view, an error code and a fallback message, and passes both to the view's
 * toastError on whatever thread runs the runnable.
 */
package unnamed;

import com.rennonix.ga.client.floatwindow.app.FloatView;

/**
 * A float's error toast, moved onto the main thread.
 */
public class ToastErrorPostRunnable implements Runnable {

    private final FloatView view;
    private final int errorCode;
    private final String defaultMsg;

    public ToastErrorPostRunnable(FloatView view, int errorCode, String defaultMsg) {
        this.view = view;
        this.errorCode = errorCode;
        this.defaultMsg = defaultMsg;
    }

    @Override
    public void run() {
        view.toastError(errorCode, defaultMsg);
    }
}
