package com.rennonix.ga.model.game;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A game: its id, name, icon, download url and description. In a guild's game list the url and
 * description are the guild's own (customUrl: the guild's url, which replaces the official one
 * when useCustomUrl is set).
 */
public class Game implements Serializable {

    public int gameID;
    public String gameName;
    public String gameIcon;
    public String gameUrl;
    public String gameDesc;
    public boolean useCustomUrl;
    public String customUrl;
    /** The game's Android package, to launch it. */
    public String gamePackage;

    public static Game fromJson(JSONObject json) {
        Game game = new Game();
        game.gameID = json.optInt("gameId");
        game.gameName = json.optString("name");
        game.gameIcon = json.optString("icon");
        game.gameUrl = json.optString("url");
        game.gameDesc = json.optString("desc");
        game.useCustomUrl = json.optBoolean("useCustomUrl");
        game.customUrl = json.optString("customUrl");
        game.gamePackage = json.optString("packageName");
        return game;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Game && ((Game) o).gameID == gameID;
    }

    @Override
    public int hashCode() {
        return gameID;
    }
}
