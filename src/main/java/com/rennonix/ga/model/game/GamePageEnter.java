/*
 * Wraps one list of GamePageAdvertInfo entries and exposes the stored list object itself through
 * the getter and setter.
 */
package com.rennonix.ga.model.game;

import java.util.List;

public class GamePageEnter {
    List<GamePageAdvertInfo> enterList;

    public GamePageEnter(List<GamePageAdvertInfo> enterList) {
        this.enterList = enterList;
    }

    public List<GamePageAdvertInfo> getEnterList() {
        return this.enterList;
    }

    public void setEnterList(List<GamePageAdvertInfo> enterList) {
        this.enterList = enterList;
    }

    /**
     * Empties the stored list in place rather than replacing it, and does nothing when no list is
     * set.
     */
    public void clear() {
        if (this.enterList != null) {
            this.enterList.clear();
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("GamePageEnter{");
        sb.append("enterList=").append(this.enterList);
        sb.append('}');
        return sb.toString();
    }
}
