package com.rennonix.ga.model.gamecircle;

import org.json.JSONObject;

/**
 * The game a topic offers for download: id, icon, name, introduction and download count.
 */
public class CircleTopicGameDownloadInfo {
    public int gameId;
    public String gameIcon = "";
    public String gameName = "";
    public String gameDescription = "";
    public int downloadTimes;

    public CircleTopicGameDownloadInfo(JSONObject json) {
        gameId = json.optInt("gameId");
        gameIcon = json.optString("gameIcon");
        gameName = json.optString("gameName");
        gameDescription = json.optString("gameDescription");
        downloadTimes = json.optInt("downloadTimes");
    }
}
