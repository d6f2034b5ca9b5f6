package com.rennonix.ga.stub;

import org.json.JSONException;

/**
 * The server stand-in's commands for accounts: sign-in, sign-up, verify codes, passwords, third-party sign-in, answered from the state
 * this area keeps (read from the seed).
 */
final class AccountCommands {

    private AccountCommands() {
    }

    static void register(AppServer server) throws JSONException {
    }
}
