package com.rennonix.ga.plugin;

import unnamed.HcPluginService;
import unnamed.ServiceLocator;

/**
 * The app's side of the plugin interface: the plugins it has loaded.
 */
public final class TTApiDelegate {

    private TTApiDelegate() {
    }

    /** The loaded plugin, null when it isn't loaded. */
    public static TTPluginInfo getPlugin(int pluginId) {
        return ServiceLocator.get(HcPluginService.class).getLoadedPlugin(pluginId);
    }
}
