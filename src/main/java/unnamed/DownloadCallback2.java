package unnamed;

import android.app.Activity;

import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;

/** The answer to a download a game button started: a failure shows on the button and as a toast. */
public class DownloadCallback2 extends ShareCallback {

    private final GameHandlerButton button;

    public DownloadCallback2(GameHandlerButton button, Activity activity, boolean showToast) {
        super(activity);
        this.button = button;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            button.showDownloadError(code, message);
        }
    }
}
