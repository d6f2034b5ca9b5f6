package com.rennonix.ga.stub;

import org.json.JSONException;

/**
 * The server stand-in's commands for live rooms, room audio and music, answered from the state
 * this area keeps (read from the seed).
 */
final class LiveRoomCommands {

    private LiveRoomCommands() {
    }

    static void register(AppServer server) throws JSONException {
    }
}
