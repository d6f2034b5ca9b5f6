package com.rennonix.ga.stub;

import org.json.JSONException;

/**
 * The server stand-in's commands for statistics and the shared services' requests, answered from the state
 * this area keeps (read from the seed).
 */
final class ServiceCommands {

    private ServiceCommands() {
    }

    static void register(AppServer server) throws JSONException {
    }
}
