package unnamed;

import com.rennonix.ga.base.util.Log;

/** Stand-in for the QQ open SDK's log: writes to the app's log. */
public final class bdy {

    private bdy() {
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
