package unnamed;

import android.content.Context;

/** Stand-in for the QQ open SDK's entry point: holds the sign-in helper for one app id. */
public final class bfx {

    public final bcq a;

    private bfx(String appId) {
        this.a = new bcq(appId);
    }

    public static bfx a(String appId, Context context) {
        return new bfx(appId);
    }
}
