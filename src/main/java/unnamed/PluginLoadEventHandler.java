package unnamed;

import com.rennonix.ga.client.happycity.HappyCityFragment;
import com.rennonix.ga.service.plugin.IPluginLoadEvent;

/**
 * A plugin was loaded or failed to: the happy city page shows the happy city plugin's new status.
 */
public class PluginLoadEventHandler implements IPluginLoadEvent {

    private final HappyCityFragment fragment;

    public PluginLoadEventHandler(HappyCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPluginLoaded(int pluginId, boolean success) {
        if (pluginId == 11) {
            fragment.updateDisplayStatus();
        }
    }
}
