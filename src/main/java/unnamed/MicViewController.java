package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Keeps the mic views of the channel screen current while it shows: once a second, from resume to
 * pause, the callback redraws them (who speaks follows the room's audio).
 */
public class MicViewController {

    /** One round of redrawing. */
    public interface Callback {
        void onRefresh();
    }

    private static final long PERIOD_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View root;
    private boolean running;
    public Callback callback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (callback != null && root.isShown()) {
                callback.onRefresh();
            }
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public MicViewController(Context context, View root) {
        this.root = root;
    }

    public void resume() {
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
