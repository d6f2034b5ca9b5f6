package com.rennonix.ga.model.game;

import unnamed.CircleGameInfoPb;

import java.util.ArrayList;
import java.util.List;

/**
 * The game a game circle belongs to.
 */
public class CircleGameInfo {
    public int gameId;
    /** The game's servers (zones); the circle's detail page lists them. */
    public List<NewServerInfo> serverInfoList = new ArrayList<>();

    public CircleGameInfo() {
    }

    public CircleGameInfo(CircleGameInfoPb pb) {
        this.gameId = pb.gameId;
    }

    @Override
    public String toString() {
        return "CircleGameInfo{gameId=" + gameId + '}';
    }
}
