package com.rennonix.ga.stub;

import org.json.JSONException;

/**
 * The server stand-in's commands for the discovery tab: games, rankings, recommendations and my game circles, answered from the state this
 * area keeps (read from the seed).
 */
final class DiscoveryCommands {

    private DiscoveryCommands() {
    }

    static void register(AppServer server) throws JSONException {
    }
}
