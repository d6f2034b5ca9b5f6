/*
 * Copies an ad's image URL and link URL out of a GameActivityAdPb. A null pb throws
 * NullPointerException.
 */
package com.rennonix.ga.model.game;

import unnamed.GameActivityAdPb;

public class GameActivityAdInfo {
    public String imgUrl;
    public String url;

    public GameActivityAdInfo(GameActivityAdPb gameActivityAdPb) {
        this.imgUrl = gameActivityAdPb.imgUrl;
        this.url = gameActivityAdPb.url;
    }
}
