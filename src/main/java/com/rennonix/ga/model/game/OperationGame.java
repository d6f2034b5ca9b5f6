/*
 * Copies an operated game's id, name, package, description, icon URL, area URL and isFirstPub flag
 * out of an OperationGamePb in its single constructor. It has no further behavior.
 */
package com.rennonix.ga.model.game;

import unnamed.OperationGamePb;

public class OperationGame {
    public String gameAreaUrl;
    public String gameDesc;
    public String gameIconUrl;
    public int gameId;
    public String gameName;
    public String gamePackage;
    public boolean isFirstPub;

    public OperationGame(OperationGamePb operationGamePb) {
        this.gameId = operationGamePb.gameId;
        this.gameName = operationGamePb.gameName;
        this.gameAreaUrl = operationGamePb.gameAreaUrl;
        this.gameDesc = operationGamePb.gameDesc;
        this.gameIconUrl = operationGamePb.gameIconUrl;
        this.gamePackage = operationGamePb.gamePackage;
        this.isFirstPub = operationGamePb.isFirstPub;
    }
}
