package com.rennonix.ga.model.gamecircle;

/** An activity banner of the game pages: its title, picture and the page it opens. */
public class ActivityBannerInfo {
    public String title = "";
    public String coverUrl = "";
    public String url = "";

    @Override
    public String toString() {
        return "ActivityBannerInfo{title=" + title + ", url=" + url + '}';
    }
}
