package unnamed;

import com.rennonix.ga.base.util.ResourceHelper;

/**
 * Plugin settings: in direct load mode a plugin loads as soon as its package is there, without
 * asking the user to download or upgrade it (off unless the "plugin" preference turns it on).
 */
public final class PluginUtils {

    private PluginUtils() {
    }

    public static boolean isDirectLoadMode() {
        return ResourceHelper.getPreferencesProxy("plugin").getBoolean("direct_load", false);
    }
}
