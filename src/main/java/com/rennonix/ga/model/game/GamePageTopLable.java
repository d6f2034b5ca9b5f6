/*
 * Wraps one list of GamePageAdvertInfo entries. The getter returns the stored list itself, and
 * clear empties that same list in place, skipping a null one.
 */
package com.rennonix.ga.model.game;

import java.util.List;

public class GamePageTopLable {
    List<GamePageAdvertInfo> topLableList;

    public GamePageTopLable(List<GamePageAdvertInfo> topLableList) {
        this.topLableList = topLableList;
    }

    public List<GamePageAdvertInfo> getTopLableList() {
        return this.topLableList;
    }

    public void setTopLableList(List<GamePageAdvertInfo> topLableList) {
        this.topLableList = topLableList;
    }

    public void clear() {
        if (this.topLableList != null) {
            this.topLableList.clear();
        }
    }
}
