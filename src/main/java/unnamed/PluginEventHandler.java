package unnamed;

import com.rennonix.ga.client.happycity.HappyCityFragment;
import com.rennonix.ga.service.plugindelegate.IPluginEvent;

/**
 * A plugin's status changed: the happy city page shows the happy city plugin's new status.
 */
public class PluginEventHandler implements IPluginEvent {

    private final HappyCityFragment fragment;

    public PluginEventHandler(HappyCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPluginStatusChanged(int pluginId) {
        if (pluginId == 11) {
            fragment.updateDisplayStatus();
        }
    }
}
