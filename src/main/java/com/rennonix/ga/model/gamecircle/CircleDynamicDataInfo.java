/*
 * Turns a CircleDynamicData record into a mutable holder for one game circle. It carries follower
 * and topic counts, the follow flag, name, icon, activity tag and keepers, and it also has a
 * no-arg constructor for building one by hand. The converting constructor copies each value across
 * and keeps an empty string or empty list wherever the source holds null. After construction,
 * callers can read the string fields and keeperList without null checks. toString lists the fields
 * for logging.
 */
package com.rennonix.ga.model.gamecircle;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleDynamicData;
import com.rennonix.ga.model.gamecircle.CircleKeeper;

public class CircleDynamicDataInfo {
    public int circleId;
    public int followerNumber;
    public int guildFollowerNumber;
    public boolean isFollow;
    /**
     * The string fields start as the empty string, and the converting constructor overwrites each
     * one only when the source value is non-null, so a null name stays "".
     */
    public String circleName = "";
    public String iconUrl = "";
    public int gameId;
    public int topicCount;
    public int todayTopicCount;
    public boolean gameDownloadable;
    public String actTag = "";
    public String actDesc = "";
    /**
     * Starts empty and is filled in source order by the converting constructor; it holds
     * references to the source's CircleKeeper objects rather than copies of them.
     */
    public List<CircleKeeper> keeperList = new ArrayList<>();
    public boolean hasWelfare;
    public boolean isAnncouncementCircle; // 是否官方公告圈子

    /**
     * Leaves every field at its declared default: zero counts, false flags, empty strings and an
     * empty keeper list.
     */
    public CircleDynamicDataInfo() {

    }

    public CircleDynamicDataInfo(CircleDynamicData data) {
        circleId = data.circleId;
        followerNumber = data.followerNumber;
        guildFollowerNumber = data.guildFollowerNumber;
        // A null keeper collection yields an empty list; otherwise each keeper is appended in
        // iteration order, so three source keepers give a three-element list.
        if (data.keepers != null) {
            for (CircleKeeper keeper : data.keepers) {
                keeperList.add(keeper);
            }
        } else {
            keeperList = new ArrayList<>();
        }
        isFollow = data.isFollow;

        if (data.circleName != null) {
            circleName = data.circleName;
        }
        if (data.iconUrl != null) {
            iconUrl = data.iconUrl;
        }
        gameId = data.gameId;
        topicCount = data.topicCount;
        todayTopicCount = data.todayTopicCount;
        gameDownloadable = data.gameDownloadable;
        if (data.actTag != null) {
            actTag = data.actTag;
        }
        if (data.actDesc != null) {
            actDesc = data.actDesc;
        }
        hasWelfare = data.hasWelfare;
        // Filled from the source field isAnnouncementCircle.
        isAnncouncementCircle = data.isAnnouncementCircle;
    }

    @Override
    public String toString() {
        // String values are wrapped in single quotes, while keeperList is printed by
        // ArrayList.toString, which calls each keeper's own toString.
        return "CircleDynamicDataInfo{" +
                "circleId=" + circleId +
                ", followerNumber=" + followerNumber +
                ", guildFollowerNumber=" + guildFollowerNumber +
                ", isFollow=" + isFollow +
                ", circleName='" + circleName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", gameId=" + gameId +
                ", topicCount=" + topicCount +
                ", todayTopicCount=" + todayTopicCount +
                ", gameDownloadable=" + gameDownloadable +
                ", actTag='" + actTag + '\'' +
                ", actDesc='" + actDesc + '\'' +
                ", keeperList=" + keeperList +
                ", isAnncouncementCircle=" + isAnncouncementCircle +
                '}';
    }
}
