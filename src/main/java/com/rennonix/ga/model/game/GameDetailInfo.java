package com.rennonix.ga.model.game;

import org.json.JSONObject;

/**
 * A game shown in an area of the game tab (masterpieces, new games, hot games): id, name, icon,
 * introduction, package, download count, and whether it is the area's full-width top item.
 */
public class GameDetailInfo {
    public int gameId;
    public String gameName = "";
    public String iconUrl = "";
    public String intro = "";
    public String packageName = "";
    public int downloadCount;
    public boolean isTop;

    public GameDetailInfo(JSONObject json) {
        gameId = json.optInt("gameId");
        gameName = json.optString("name");
        iconUrl = json.optString("iconUrl");
        intro = json.optString("intro");
        packageName = json.optString("packageName");
        downloadCount = json.optInt("downloads");
        isTop = json.optBoolean("top");
    }
}
