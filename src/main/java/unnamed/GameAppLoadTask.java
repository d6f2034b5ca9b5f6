package unnamed;

import android.content.Context;

/**
 * The game list's scan of the installed games (the same scan as the settings page's).
 */
public class GameAppLoadTask extends AppLoadTask {

    public GameAppLoadTask(Object owner, Context context, Listener listener) {
        super(owner, context, listener);
    }
}
