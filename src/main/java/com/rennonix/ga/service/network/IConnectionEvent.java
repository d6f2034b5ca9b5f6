package com.rennonix.ga.service.network;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * The state of the link to the server and to the net service, as unnamed.ConnectionState codes.
 */
public interface IConnectionEvent extends IEventHandler {

    void onConnectionStateChange(int state);
}
