/*
 * Holds a match's title, icon and URL as strings, each tagged by @ApiField with a key of the same
 * name. The no-argument constructor leaves all three empty rather than null.
 */
package com.rennonix.ga.model.game;

import unnamed.ApiField;

public class CFGameInfo {
    @ApiField(value = "match_title")
    public String match_title = "";
    @ApiField(value = "match_icon")
    public String match_icon = "";
    @ApiField(value = "match_url")
    public String match_url = "";

    public CFGameInfo() {}

    public CFGameInfo(String matchTitle, String matchIcon, String matchUrl) {
        this.match_title = matchTitle;
        this.match_icon = matchIcon;
        this.match_url = matchUrl;
    }
}
