/*
 * Groups two lists of GamePageAdvertInfo, a main list and a vice list. The getters and setters
 * hand out and store the same list objects rather than copies.
 */
package com.rennonix.ga.model.game;

import java.util.List;

public class GamePageAdvert {
    List<GamePageAdvertInfo> mainAdvList;
    List<GamePageAdvertInfo> viceAdvList;

    public GamePageAdvert(List<GamePageAdvertInfo> mainAdvList, List<GamePageAdvertInfo> viceAdvList) {
        this.mainAdvList = mainAdvList;
        this.viceAdvList = viceAdvList;
    }

    public List<GamePageAdvertInfo> getMainAdvList() {
        return this.mainAdvList;
    }

    public void setMainAdvList(List<GamePageAdvertInfo> mainAdvList) {
        this.mainAdvList = mainAdvList;
    }

    public List<GamePageAdvertInfo> getViceAdvList() {
        return this.viceAdvList;
    }

    public void setViceAdvList(List<GamePageAdvertInfo> viceAdvList) {
        this.viceAdvList = viceAdvList;
    }

    /**
     * Empties both lists in place, so a caller still holding a list from a getter sees it emptied
     * too. A null list is skipped instead of throwing.
     */
    public void clear() {
        if (this.mainAdvList != null) {
            this.mainAdvList.clear();
        }
        if (this.viceAdvList != null) {
            this.viceAdvList.clear();
        }
    }

    /**
     * Uses each list's own toString for its elements, and prints null for a list that is not set.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("GamePageAdvert{");
        sb.append("mainAdvList=").append(this.mainAdvList);
        sb.append(", viceAdvList=").append(this.viceAdvList);
        sb.append('}');
        return sb.toString();
    }
}
