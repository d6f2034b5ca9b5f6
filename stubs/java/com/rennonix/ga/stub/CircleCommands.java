package com.rennonix.ga.stub;

import org.json.JSONException;

/**
 * The server stand-in's commands for game circles, topics and comments, answered from the state
 * this area keeps (read from the seed).
 */
final class CircleCommands {

    private CircleCommands() {
    }

    static void register(AppServer server) throws JSONException {
    }
}
