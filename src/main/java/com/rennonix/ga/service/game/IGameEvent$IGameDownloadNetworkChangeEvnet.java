package com.rennonix.ga.service.game;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * The network changed under running game downloads: Wi-Fi went and a mobile network took over.
 */
public interface IGameEvent$IGameDownloadNetworkChangeEvnet extends IEventHandler {

    void onWifiChangeToMobile();
}
