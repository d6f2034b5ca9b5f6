package com.rennonix.ga.service.plugin;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * A plugin was loaded (success true) or failed to load.
 */
public interface IPluginLoadEvent extends IEventHandler {
    void onPluginLoaded(int pluginId, boolean success);
}
