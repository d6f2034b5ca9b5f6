package com.rennonix.ga.plugin;

import unnamed.HcPluginFragment;

/**
 * A loaded plugin: its id, version and the plugin itself (its content page).
 */
public class TTPluginInfo {

    public final int pluginId;
    public final int version;
    private final HcPluginFragment plugin;

    public TTPluginInfo(int pluginId, int version, HcPluginFragment plugin) {
        this.pluginId = pluginId;
        this.version = version;
        this.plugin = plugin;
    }

    public HcPluginFragment getPlugin() {
        return plugin;
    }
}
