/*
 * Passes each of the three outcomes to the activity's dataListener, skipping the report when that
 * is null, and then finishes the activity either way.
 */
package unnamed;

import com.rennonix.g.onestepshare.controler.UiControlActivity;

/**
 * How the third-party sign-in ended: told to the screen's DataListener, then the screen closes.
 */
public class LoginUiListener {

    /**
     * The dataListener field is read on each call, so a listener set after construction still
     * receives the outcome.
     */
    private final UiControlActivity activity;

    public LoginUiListener(UiControlActivity activity) {
        this.activity = activity;
    }

    public void onComplete(Object response) {
        if (activity.dataListener != null) {
            activity.dataListener.onComplete(response);
        }
        activity.finish();
    }

    public void onError(Object error) {
        if (activity.dataListener != null) {
            activity.dataListener.onError(error);
        }
        activity.finish();
    }

    public void onCancel() {
        if (activity.dataListener != null) {
            activity.dataListener.onCancel();
        }
        activity.finish();
    }
}
