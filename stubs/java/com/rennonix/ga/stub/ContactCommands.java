package com.rennonix.ga.stub;

import org.json.JSONException;

/**
 * The server stand-in's commands for contacts, groups and messages, answered from the state this
 * area keeps (read from the seed).
 */
final class ContactCommands {

    private ContactCommands() {
    }

    static void register(AppServer server) throws JSONException {
    }
}
