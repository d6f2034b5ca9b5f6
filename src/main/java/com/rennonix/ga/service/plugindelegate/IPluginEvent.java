package com.rennonix.ga.service.plugindelegate;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * A plugin's status changed (its configuration came, a download started or ended).
 */
public interface IPluginEvent extends IEventHandler {
    void onPluginStatusChanged(int pluginId);
}
