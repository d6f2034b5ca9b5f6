package com.rennonix.ga.model.game;

/**
 * A game downloaded in the background (silently): its id, name and package, and how often its
 * install was offered.
 */
public class GameDownloadInfo {
    public int gameId;
    public String gameName = "";
    public String pkgName = "";
    public int showTimes;
}
