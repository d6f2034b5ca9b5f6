package com.rennonix.ga.stub;

import org.json.JSONException;

/**
 * The server stand-in's commands for the user's own info, settings, bound phone and personality dress, answered from the state
 * this area keeps (read from the seed).
 */
final class UserCommands {

    private UserCommands() {
    }

    static void register(AppServer server) throws JSONException {
    }
}
