/*
 * Wraps one list of GamePageAdvertInfo entries. setTopLableList is the setter that replaces it,
 * and the getter returns the stored list object itself.
 */
package com.rennonix.ga.model.game;

import java.util.List;

public class GamePageTopTab {
    List<GamePageAdvertInfo> topTabList;

    public GamePageTopTab(List<GamePageAdvertInfo> topTabList) {
        this.topTabList = topTabList;
    }

    public List<GamePageAdvertInfo> getTopTabList() {
        return this.topTabList;
    }

    public void setTopLableList(List<GamePageAdvertInfo> topTabList) {
        this.topTabList = topTabList;
    }

    /**
     * Empties the stored list in place and leaves a null list alone.
     */
    public void clear() {
        if (this.topTabList != null) {
            this.topTabList.clear();
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("GamePageTopTab{");
        sb.append("topTabList=").append(this.topTabList);
        sb.append('}');
        return sb.toString();
    }
}
