package com.rennonix.ga.model.game;

/**
 * One server (zone) of a game, by its name.
 */
public class NewServerInfo {
    public String serverName = "";

    public NewServerInfo(String serverName) {
        this.serverName = serverName;
    }
}
