package unnamed;

import com.rennonix.ga.client.floatwindow.app.FloatView;

/**
 * A float's toast, moved onto the main thread.
 */
public class ToastPostRunnable implements Runnable {

    private final FloatView view;
    private final String msg;

    public ToastPostRunnable(FloatView view, String msg) {
        this.view = view;
        this.msg = msg;
    }

    @Override
    public void run() {
        view.toast(msg);
    }
}
