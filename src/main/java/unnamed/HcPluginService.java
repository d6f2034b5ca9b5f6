package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the plugin host (the happy city plugin is id 11). The real plugin engine and its
 * downloads can't be had here, so this only keeps which plugins are enabled: none until
 * setPluginEnable turns one on.
 */
public class HcPluginService {

    private final Set<Integer> enabled = new HashSet<Integer>();

    public boolean isPluginEnable(int pluginId) {
        return enabled.contains(pluginId);
    }

    public void setPluginEnable(int pluginId, boolean enable) {
        if (enable) {
            enabled.add(pluginId);
        } else {
            enabled.remove(pluginId);
        }
    }
}
