package unnamed;

import android.content.Context;

/**
 * Looks the app's share strings up by name (as ShareSDK's resource helper did).
 */
public final class ShareResources {

    private ShareResources() {
    }

    /** The id of the app's string of that name, or 0 when there is none (or no context). */
    public static int getStringRes(Context context, String name) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
