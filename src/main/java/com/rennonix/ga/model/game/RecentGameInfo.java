/*
 * Holds a recently played game's id, name, icon and corner icon, plus its act, topic and gift
 * counts. It is filled either from a RecentGamePb or field by field through the setters. The
 * fields are package-private, so code outside this package reads and writes them through the
 * getters and setters. The no-argument constructor leaves the strings null and the counts zero.
 */
package com.rennonix.ga.model.game;

import unnamed.RecentGamePb;

public class RecentGameInfo {
    int actNum;
    String cornerIcon;
    int gameId;
    String gameIcon;
    String gameName;
    int giftNum;
    int topicNum;

    public RecentGameInfo() {
    }

    /**
     * Copies every field of the pb one to one, so a null string in the pb stays null here.
     */
    public RecentGameInfo(RecentGamePb recentGamePb) {
        this.gameId = recentGamePb.gameId;
        this.gameName = recentGamePb.gameName;
        this.gameIcon = recentGamePb.gameIcon;
        this.topicNum = recentGamePb.topicNum;
        this.actNum = recentGamePb.actNum;
        this.giftNum = recentGamePb.giftNum;
        this.cornerIcon = recentGamePb.cornerIcon;
    }

    public int getGameId() {
        return this.gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameIcon() {
        return this.gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public int getTopicNum() {
        return this.topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getActNum() {
        return this.actNum;
    }

    public void setActNum(int actNum) {
        this.actNum = actNum;
    }

    public int getGiftNum() {
        return this.giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getCornerIcon() {
        return this.cornerIcon;
    }

    public void setCornerIcon(String cornerIcon) {
        this.cornerIcon = cornerIcon;
    }

    /**
     * Builds a readable dump with the string fields wrapped in single quotes. A null name or icon
     * prints as the text null inside the quotes.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("RecentGameInfo{");
        sb.append("gameId=").append(this.gameId);
        sb.append(", gameName='").append(this.gameName).append('\'');
        sb.append(", gameIcon='").append(this.gameIcon).append('\'');
        sb.append(", topicNum=").append(this.topicNum);
        sb.append(", actNum=").append(this.actNum);
        sb.append(", giftNum=").append(this.giftNum);
        sb.append('}');
        return sb.toString();
    }
}
