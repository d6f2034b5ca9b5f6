package com.rennonix.ga.stub;

import org.json.JSONException;

/**
 * The server stand-in's commands for guilds: main pages, info, search, overview, games, album, broadcasts, answered from the state
 * this area keeps (read from the seed).
 */
final class GuildCommands {

    private GuildCommands() {
    }

    static void register(AppServer server) throws JSONException {
    }
}
