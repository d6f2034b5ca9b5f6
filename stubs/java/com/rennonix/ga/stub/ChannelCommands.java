package com.rennonix.ga.stub;

import org.json.JSONException;

/**
 * The server stand-in's commands for voice channels, their members and mics, answered from the state
 * this area keeps (read from the seed).
 */
final class ChannelCommands {

    private ChannelCommands() {
    }

    static void register(AppServer server) throws JSONException {
    }
}
