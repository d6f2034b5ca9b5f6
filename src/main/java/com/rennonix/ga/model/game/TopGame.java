package com.rennonix.ga.model.game;

import org.json.JSONObject;

/**
 * A game of the top (or hot) list: id, name, icon, introduction and download count.
 */
public class TopGame {
    public int gameId;
    public String gameName = "";
    public String gameIcon = "";
    public String gameIntro = "";
    public int downloadCount;

    public TopGame(JSONObject json) {
        gameId = json.optInt("gameId");
        gameName = json.optString("name");
        gameIcon = json.optString("iconUrl");
        gameIntro = json.optString("intro");
        downloadCount = json.optInt("downloads");
    }
}
