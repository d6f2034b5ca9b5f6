/*
 * Holds an activity card's image URL, name and link. They are either left null by the no-argument
 * constructor or copied field by field from a GameCardActivePb.
 */
package com.rennonix.ga.model.game;

import unnamed.GameCardActivePb;

public class GameCardActiveInfo {
    public String actImageUrl;
    public String actName;
    public String actUrl;

    public GameCardActiveInfo() {
    }

    public GameCardActiveInfo(GameCardActivePb gameCardActivePb) {
        this.actUrl = gameCardActivePb.actUrl;
        this.actImageUrl = gameCardActivePb.actImageUrl;
        this.actName = gameCardActivePb.actName;
    }
}
