package unnamed;

import android.app.Activity;

/**
 * The answer to quitting the guild: on success the user is told and the screen closes; otherwise
 * the server's message shows and the screen stays.
 */
public class QuitGuildCallback extends ShareCallback {

    private final Activity activity;

    public QuitGuildCallback(Object owner, Activity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            ToastHelper.showToast(activity, "已退出公会");
            activity.finish();
        } else {
            ToastHelper.showToast(activity, message);
        }
    }
}
