package com.rennonix.ga.stub;

import org.json.JSONException;

/**
 * The server stand-in's commands for guild members, groups, rights, gift packages, charts and tribes, answered from the state
 * this area keeps (read from the seed).
 */
final class GuildMemberCommands {

    private GuildMemberCommands() {
    }

    static void register(AppServer server) throws JSONException {
    }
}
