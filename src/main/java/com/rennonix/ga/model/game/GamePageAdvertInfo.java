package com.rennonix.ga.model.game;

/**
 * One entry of the game page (advert, entrance, label or tab): the page it opens.
 */
public class GamePageAdvertInfo {
    private final String url;
    private String title = "";

    public GamePageAdvertInfo(String url) {
        this.url = url;
    }

    /** A top tab of the game page: its title and (for a web tab) its page. */
    public GamePageAdvertInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "GamePageAdvertInfo{title=" + title + ", url=" + url + '}';
    }
}
