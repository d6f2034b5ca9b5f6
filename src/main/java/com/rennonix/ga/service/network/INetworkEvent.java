package com.rennonix.ga.service.network;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * The connection to the server, as screens hear it.
 */
public interface INetworkEvent {

    /** The link to the server came up or went down. */
    interface ServerConnectStateChangeEvent extends IEventHandler {

        void onServerConnectStateChange(boolean connected);
    }
}
