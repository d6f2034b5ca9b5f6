/*
 * Converts a game's id, name and package name between this class and PlayingReportGameConfig,
 * copying field by field. A round trip through the two static methods gives back the same three
 * values.
 */
package com.rennonix.ga.model.game;

import unnamed.PlayingReportGameConfig;

public class KeyGameInfo {
    public int gameId = 0;
    public String gameName = "";
    public String packageName = "";

    /**
     * A null argument throws NullPointerException, and each call returns a new instance.
     */
    public static KeyGameInfo fromPlayingReportGameConfig(PlayingReportGameConfig info) {
        KeyGameInfo keyGameInfo = new KeyGameInfo();
        keyGameInfo.gameId = info.gameId;
        keyGameInfo.gameName = info.gameName;
        keyGameInfo.packageName = info.packageName;
        return keyGameInfo;
    }

    public static PlayingReportGameConfig toPlayingReportGameConfig(KeyGameInfo gameInfo) {
        PlayingReportGameConfig playingReportGameConfig = new PlayingReportGameConfig();
        playingReportGameConfig.packageName = gameInfo.packageName;
        playingReportGameConfig.gameName = gameInfo.gameName;
        playingReportGameConfig.gameId = gameInfo.gameId;
        return playingReportGameConfig;
    }
}
