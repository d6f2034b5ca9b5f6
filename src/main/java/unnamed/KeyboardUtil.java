package unnamed;

import com.rennonix.ga.base.util.ResourceHelper;

/**
 * The soft keyboard's height, as last measured on this device (0 when never measured).
 */
public final class KeyboardUtil {

    private static final String PREFS = "keyboard";
    private static final String KEY_HEIGHT = "height";

    private KeyboardUtil() {
    }

    public static int getKeyboardHeight() {
        return ResourceHelper.getPreferencesProxy(PREFS).getInt(KEY_HEIGHT, 0);
    }

    public static void setKeyboardHeight(int height) {
        if (height > 0) {
            ResourceHelper.getPreferencesProxy(PREFS).putInt(KEY_HEIGHT, height);
        }
    }
}
