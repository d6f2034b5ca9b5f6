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
    /** The icon as the rank pages read it (the same picture as iconUrl). */
    public String gameIconUrl = "";
    /** The corner mark over the icon (e.g. "new"), empty for none. */
    public String cornerUrl = "";
    public String[] tags = new String[0];

    public GameDetailInfo(JSONObject json) {
        gameId = json.optInt("gameId");
        gameName = json.optString("name");
        iconUrl = json.optString("iconUrl");
        intro = json.optString("intro");
        packageName = json.optString("packageName");
        downloadCount = json.optInt("downloads");
        isTop = json.optBoolean("top");
        gameIconUrl = iconUrl;
        cornerUrl = json.optString("cornerUrl");
        org.json.JSONArray tagArray = json.optJSONArray("tags");
        tags = new String[tagArray == null ? 0 : tagArray.length()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = tagArray.optString(i);
        }
    }

    public String getGameName() {
        return gameName;
    }
}
