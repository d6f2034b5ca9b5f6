package unnamed;

import android.content.Context;

/** A game launched; when it can't be (not installed), the error toast says why. */
public class StartGameCallback extends ShareCallback {

    private final Context context;

    public StartGameCallback(Object owner, Context context) {
        super(owner);
        this.context = context;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.showError(context, message);
        }
    }
}
