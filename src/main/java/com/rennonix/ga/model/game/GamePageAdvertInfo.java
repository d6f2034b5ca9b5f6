package com.rennonix.ga.model.game;

/**
 * One entry of the game page (advert, entrance, label or tab): the page it opens.
 */
public class GamePageAdvertInfo {
    private final String url;

    public GamePageAdvertInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "GamePageAdvertInfo{url=" + url + '}';
    }
}
